/*
 * Holds a shared static array of type l with two elements, an iw then an ix, each built from l.a.
 */
package com.google.android.gms.common;

final class iv {
    static final l[] a = new l[]{new iw(l.a("")), new ix(l.a(""))};
}
