/*
 * Holds a static two-element l array, a jy then a jz, each built from bytes returned by l.a.
 */
package com.google.android.gms.common;

final class jx {
    static final l[] a = new l[]{new jy(l.a("")), new jz(l.a(""))};
}
