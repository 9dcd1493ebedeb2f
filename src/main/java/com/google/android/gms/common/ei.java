/*
 * Builds a two-element array of l when the class initializes, holding one ej and one ek.
 */
package com.google.android.gms.common;

final class ei {
    static final l[] a = {new ej(l.a("")), new ek(l.a(""))};
}
