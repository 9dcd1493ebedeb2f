package com.google.android.gms.common;

final class ho extends fm {
   ho(byte[] bs) {
      super(bs);
   }

   @Override
   protected byte[] b() {
      return l.a("");
   }
}
