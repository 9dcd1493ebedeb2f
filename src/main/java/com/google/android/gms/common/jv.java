/*
 * Holds a static one-element l array whose only entry is a jw built from the bytes returned by
 * l.a.
 */
package com.google.android.gms.common;

final class jv {
    static final l[] a = new l[]{new jw(l.a(""))};
}
