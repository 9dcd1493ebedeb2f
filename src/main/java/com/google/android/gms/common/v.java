/*
 * Subclass of fm that passes its bytes up and overrides b.
 */
package com.google.android.gms.common;

final class v extends fm {
    v(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
