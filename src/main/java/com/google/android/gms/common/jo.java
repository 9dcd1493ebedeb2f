/*
 * Subclass of fm that passes its byte array to the superclass and overrides b() to return bytes
 * from l.a.
 */
package com.google.android.gms.common;

final class jo extends fm {
    jo(
            byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
