/*
 * Holds one static two-element l array, built once at class initialization from aq and ar.
 */
package com.google.android.gms.common;

final class ap {
    static final l[] a = {new aq(l.a("")),
            new ar(l.a(""))};

}
