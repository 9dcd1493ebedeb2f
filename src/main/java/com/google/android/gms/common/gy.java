/*
 * Subclass of fm that passes its byte array to fm's constructor and overrides b to return bytes
 * from l.a.
 */
package com.google.android.gms.common;

final class gy extends fm {
    gy(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
