/*
 * Holds a static two-element l array of a bx and a by, each built from l.a output.
 */
package com.google.android.gms.common;

final class bw {
   static final l[] a = new l[]{new bx(l.a("")), new by(l.a(""))};
}
