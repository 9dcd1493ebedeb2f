/*
 * Subclass of fm used as the first entry of lx's array; it forwards its bytes to fm and overrides
 * b with l.a's result.
 */
package com.google.android.gms.common;

final class ly extends fm {
  ly(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b() {
	return l.a("");
  }
}
