/*
 * Subclass of fm that forwards its constructor bytes to fm and overrides b() to return l.a of a
 * string constant.
 */
package com.google.android.gms.common;

final class at extends fm {
    at(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
