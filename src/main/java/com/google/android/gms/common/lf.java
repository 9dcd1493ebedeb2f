/*
 * Holds a static two-element array of lg and lh instances, built at class load.
 */
package com.google.android.gms.common;

final class lf
{
    static final l[] a = {
        new lg(l.a("")),
        new lh(l.a(""))};
}
