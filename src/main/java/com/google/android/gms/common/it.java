/*
 * Holds a shared static array of type l with one element, an iu built from l.a.
 */
package com.google.android.gms.common;

final class it {
    static final l[] a = new l[]{new iu(l.a(""))};
}
