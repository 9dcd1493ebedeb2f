/*
 * A static initializer fills a two-element array once, when the class loads.
 */
package com.google.android.gms.common;

final class li
{

    static final l a[];

    static 
    {
        a = (new l[] {
            new lj(l.a("")), new lk(l.a(""))
        });
    }
}
