package com.google.android.gms.common;

final class hp extends fm {
   hp(byte[] bs) {
      super(bs);
   }

   @Override
   protected byte[] b() {
      return l.a("");
   }
}
