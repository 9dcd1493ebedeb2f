/*
 * Static array of three l objects (an he, an hf and an hg), created once when the class
 * initializes.
 */
package com.google.android.gms.common;

final class hd {
    static final l[] a = {
            new he(l.a("")),
            new hf(l.a("")),
            new hg(l.a(""))
    };

}
