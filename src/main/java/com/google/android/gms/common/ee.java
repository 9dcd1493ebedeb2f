/*
 * Subclass of fm that hands its bytes to the superclass and overrides b() with l.a's result.
 */
package com.google.android.gms.common;

final class ee extends fm {
    ee(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
