/*
 * Holds a static array a with a single l value, a gw built from l.a output.
 */
package com.google.android.gms.common;

final class gv {

    static final l[] a = new l[]{
            new gw(l.a(""))
    };
}
