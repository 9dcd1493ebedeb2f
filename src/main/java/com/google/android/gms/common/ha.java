/*
 * Holds a shared two-element l array, one hb and one hc, each built from bytes returned by l.a.
 */
package com.google.android.gms.common;

final class ha {
    static final l[] a
            = new l[] {
            new hb(l.a("")),
            new hc(l.a(""))
    };
}
