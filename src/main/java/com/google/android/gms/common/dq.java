/*
 * Holds a static two-entry array of l objects, pairing dr and ds, each built from l.a("") bytes.
 */
package com.google.android.gms.common;

final class dq {
   
    static final l[] a = new l []{
            new dr(l.a("")),
            new ds(l.a(""))
    };

}
