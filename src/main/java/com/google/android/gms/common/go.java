package com.google.android.gms.common;

final class go extends fm {

  go(byte[] bs) {
    super(bs);
  }

  @Override
  protected byte[] b() {
    return l.a("");
  }
}
