/*
 * Holds one static two-element l array, built once at class initialization from aw and ax.
 */
package com.google.android.gms.common;

final class av {
    static final l[] a = {new aw(l.a("")), new ax(l.a(""))};

}
