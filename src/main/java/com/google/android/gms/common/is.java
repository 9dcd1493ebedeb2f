/*
 * Subclass of fm that passes its constructor bytes up and overrides b with the array l.a returns.
 */
package com.google.android.gms.common;

final class is extends fm {
    is(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
