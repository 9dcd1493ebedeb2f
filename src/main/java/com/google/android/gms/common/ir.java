/*
 * Subclass of fm that passes its constructor bytes up and overrides b with the array l.a returns.
 */
package com.google.android.gms.common;

final class ir extends fm {
    ir(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
