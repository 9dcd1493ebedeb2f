package com.google.android.gms.common;

final class hm extends fm {
   hm(byte[] bs) {
      super(bs);
   }

   @Override
   protected byte[] b() {
      return l.a("");
   }
}
