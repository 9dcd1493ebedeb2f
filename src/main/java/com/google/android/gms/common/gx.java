/*
 * Holds a static array a of two l values, a gy and a gz, each built from l.a output.
 */
package com.google.android.gms.common;

final class gx {

  static final l[] a = new l[]{
      new gy(l.a("")),
      new gz(l.a(""))
  };
}
