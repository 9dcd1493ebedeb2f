/*
 * Holds a static two-entry array of l objects, pairing the dx and dy subclasses of fm.
 */
package com.google.android.gms.common;

final class dw {
    
    static final l[] a = new l []{
            new dx(l.a("")),
            new dy(l.a(""))
    };

}
