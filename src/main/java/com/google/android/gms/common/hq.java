/*
 * Holds one static, shared l array with two entries: an hr at index 0 and an hs at index 1, each
 * built from l.a output.
 */
package com.google.android.gms.common;

final class hq {
   static final l[] a = new l[]{new hr(l.a("")), new hs(l.a(""))};
}
