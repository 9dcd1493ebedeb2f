/*
 * Holds a shared static array of two entries, a jt and a ju, built once at class initialization.
 */
package com.google.android.gms.common;

final class js {
    static final l[] a = new l[]{new jt(l.a("")), new ju(l.a(""))};
}
