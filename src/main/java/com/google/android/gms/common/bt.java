/*
 * Holds a static two-element l array of a bu and a bv, each built from l.a output.
 */
package com.google.android.gms.common;

final class bt {
   static final l[] a = new l[]{new bu(l.a("")), new bv(l.a(""))};
}
