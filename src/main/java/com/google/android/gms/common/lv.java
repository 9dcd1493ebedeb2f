/*
 * Subclass of fm that hands its byte array to fm's constructor and overrides b to return l.a's
 * result.
 */
package com.google.android.gms.common;

final class lv extends fm {
  lv(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b() {
	return l.a("");
  }
}
