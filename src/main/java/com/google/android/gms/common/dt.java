/*
 * Holds a static two-entry array of l objects, pairing du and dv, each built from l.a("") bytes.
 */
package com.google.android.gms.common;

final class dt {
    
    static final l[] a = new l []{
            new du(l.a("")),
            new dv(l.a(""))
    };

}
