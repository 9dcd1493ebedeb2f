/*
 * Builds a two-element array of l when the class initializes, holding one ep and one eq.
 */
package com.google.android.gms.common;

final class eo {
    static final l[] a = {new ep(l.a("")), new eq(l.a(""))};

}
