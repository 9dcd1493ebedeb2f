package com.google.android.gms.common;

final class lw extends fm {
  lw(byte[] arrayOfByte) {
    super(arrayOfByte);
  }
  
  @Override
  protected byte[] b() {
	return l.a("");
  }
}
