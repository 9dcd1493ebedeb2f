/*
 * Holds one static two-element l array, built once at class initialization from at and au.
 */
package com.google.android.gms.common;

final class as {
    static final l[] a = {new at(l.a("")), new au(l.a(""))};

}
