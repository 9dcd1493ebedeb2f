/*
 * Builds a two-element array of l when the class initializes, holding one ev and one ew.
 */
package com.google.android.gms.common;

final class eu {
    static final l[] a = {new ev(l.a("")), new ew(l.a(""))};
}
