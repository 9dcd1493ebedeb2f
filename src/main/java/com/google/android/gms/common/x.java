/*
 * Static array a holds two l-typed entries, a y then a z.
 */
package com.google.android.gms.common;

final class x {
    static final l[] a = new l[]{
            new y(l.a("")),
            new z(l.a(""))
    };
}
