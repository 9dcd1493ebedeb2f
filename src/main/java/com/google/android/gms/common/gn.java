package com.google.android.gms.common;

final class gn extends fm {

  gn(byte[] bs) {
    super(bs);
  }

  @Override
  protected byte[] b() {
    return l.a("");
  }
}
