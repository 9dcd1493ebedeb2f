/*
 * Holds a static two-element array whose entries each receive bytes from l.a.
 */
package com.google.android.gms.common;

final class ll
{
    static final l[] a = {
        new lm(l.a("")),
        new ln(l.a(""))};
}
