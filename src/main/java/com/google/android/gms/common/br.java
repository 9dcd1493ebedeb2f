/*
 * Passes the constructor bytes to fm and overrides b to return the result of l.a.
 */
package com.google.android.gms.common;

final class br extends fm {
   br(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return l.a("");
   }
}
