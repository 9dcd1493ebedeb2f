/*
 * Holds a shared static array of two entries, a jo and a jp, built once at class initialization.
 */
package com.google.android.gms.common;

final class jn {
    static final l[] a = new l[]{new jo(l.a("")), new jp(l.a(""))};
}
