/*
 * Mirrors v: passes its bytes to fm and overrides b identically.
 */
package com.google.android.gms.common;

final class w extends fm {
    w(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
