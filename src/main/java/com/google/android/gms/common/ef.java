/*
 * Builds a two-element array of l when the class initializes, holding one eg and one eh.
 */
package com.google.android.gms.common;

final class ef {
    static final l[] a = {new eg(l.a("")), new eh(l.a(""))};


}
