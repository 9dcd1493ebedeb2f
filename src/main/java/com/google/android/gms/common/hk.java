/*
 * Static array of two l objects (an hl and an hm), created once when the class initializes.
 */
package com.google.android.gms.common;

final class hk {
    static final l[] a = {
            new hl(l.a("")),
            new hm(l.a(""))
    };

}
