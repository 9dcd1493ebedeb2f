/*
 * Holds one shared two-element l array, filled once at class initialization with an ly and an lz,
 * each built from l.a's bytes.
 */
package com.google.android.gms.common;

final class lx {
  static final l[] a = {
      new ly(l.a("")),
      new lz(l.a(""))};
}
