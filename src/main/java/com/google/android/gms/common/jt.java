/*
 * Subclass of fm that passes its constructor bytes to fm and overrides b to return the bytes from
 * l.a.
 */
package com.google.android.gms.common;

final class jt extends fm {
    jt(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
