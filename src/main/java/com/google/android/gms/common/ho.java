/*
 * Subclass of fm that passes its constructor bytes straight to fm and overrides b to return the
 * byte array produced by l.a.
 */
package com.google.android.gms.common;

final class ho extends fm {
   ho(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return l.a("");
   }
}
