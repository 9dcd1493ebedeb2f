/*
 * Holds a shared static two-element l array built once from a jf instance and a jg instance.
 */
package com.google.android.gms.common;

final class je {
    static final l[] a = new l[]{new jf(l.a("")), new jg(l.a(""))};
}
