/*
 * Holds a static array a of two l values, a gt and a gu, each built from l.a output.
 */
package com.google.android.gms.common;

final class gs {

  static final l[] a = new l[]{
      new gt(l.a("")),
      new gu(l.a(""))
  };
}
