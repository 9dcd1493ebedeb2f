package com.google.android.gms.common;

final class lv extends fm {
  lv(byte[] arrayOfByte) {
    super(arrayOfByte);
  }
  
  @Override
  protected byte[] b() {
	return l.a("");
  }
}
