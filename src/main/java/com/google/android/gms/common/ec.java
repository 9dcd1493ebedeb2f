/*
 * Holds a static two-entry array of l objects, pairing the ed and ee instances.
 */
package com.google.android.gms.common;

final class ec {
    
    static final l[] a = new l []{
            new ed(l.a("")),
            new ee(l.a(""))
    };

}
