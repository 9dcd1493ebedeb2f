/*
 * Subclass of fm that passes its bytes up and overrides b to return the result of l.a.
 */
package com.google.android.gms.common;

final class gw extends fm {

    gw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
