/*
 * Holds a static two-entry array of l objects, pairing ea and eb, each built from l.a("") bytes.
 */
package com.google.android.gms.common;

final class dz {
    
    static final l[] a = new l []{
            new ea(l.a("")),
            new eb(l.a(""))
    };

}
