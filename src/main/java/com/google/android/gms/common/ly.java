package com.google.android.gms.common;

final class ly extends fm {
  ly(byte[] arrayOfByte) {
    super(arrayOfByte);
  }
  
  @Override
  protected byte[] b() {
	return l.a("");
  }
}
