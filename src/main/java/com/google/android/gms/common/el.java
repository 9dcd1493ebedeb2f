/*
 * Builds a two-element array of l when the class initializes, holding one em and one en.
 */
package com.google.android.gms.common;

final class el {
    static final l[] a = {new em(l.a("")), new en(l.a(""))};


}
