/*
 * A static initializer fills a two-element array with an lp instance and a second entry.
 */
package com.google.android.gms.common;

final class lo {

    static final l a[];

    static {
        a = (new l[] {
                new lp(l.a("")),
                new lq(l.a(""))
        });
    }
}
