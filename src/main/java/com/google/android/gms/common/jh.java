/*
 * Holds a shared static two-element l array built once from a ji instance and a jj instance.
 */
package com.google.android.gms.common;

final class jh {
    static final l[] a = new l[]{new ji(l.a("")), new jj(l.a(""))};
}
