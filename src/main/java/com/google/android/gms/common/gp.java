/*
 * Holds a static array a of two l values, a gq and a gr, each built from l.a output.
 */
package com.google.android.gms.common;

final class gp {

  static final l[] a = new l[]{
      new gq(l.a("")),
      new gr(l.a(""))
  };
}
