/*
 * Static array of two l objects (an hi and an hj), created once when the class initializes.
 */
package com.google.android.gms.common;

final class hh {
    static final l[] a = {
            new hi(l.a("")),
            new hj(l.a(""))
    };

}
