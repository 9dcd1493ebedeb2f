/*
 * Subclass of fm that passes its constructor bytes straight to fm and overrides b to return l.a's
 * result.
 */
package com.google.android.gms.common;

final class lw extends fm {
  lw(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b() {
	return l.a("");
  }
}
