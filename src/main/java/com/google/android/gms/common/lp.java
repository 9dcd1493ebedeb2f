/*
 * Forwards constructor bytes to fm, and b returns the bytes from l.a on each call.
 */
package com.google.android.gms.common;

final class lp extends fm {

    lp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
