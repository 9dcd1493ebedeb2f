/*
 * Holds one static two-element l array, built once at class initialization from az and ba.
 */
package com.google.android.gms.common;

final class ay {
    static final l[] a = {new az(l.a("")), new ba(l.a(""))};

}
