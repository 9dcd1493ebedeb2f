/*
 * Holds a static two-entry array of l objects, each built from bytes decoded by l.a("").
 */
package com.google.android.gms.common;

final class dn {
    
    static final l[] a = new l []{
            new do_(l.a("")),
            new dp(l.a(""))
    };

}
