/*
 * Builds a two-element array of l when the class initializes, holding one es and one et.
 */
package com.google.android.gms.common;

final class er {
   static final l[] a = new l[]{new es(l.a("")), new et(l.a(""))};
}
