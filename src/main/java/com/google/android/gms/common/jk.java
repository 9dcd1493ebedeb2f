/*
 * Holds a shared static two-element l array built once from a jl instance (an fm subclass) and a
 * jm instance.
 */
package com.google.android.gms.common;

final class jk {
    static final l[] a = new l[]{new jl(l.a("")), new jm(l.a(""))};
}
