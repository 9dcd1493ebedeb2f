/*
 * Holds a shared static array with a single jr entry, built once at class initialization.
 */
package com.google.android.gms.common;

final class jq {
    static final l[] a = new l[]{new jr(l.a(""))};
}
