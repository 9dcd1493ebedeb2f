/*
 * Subclass of fm that passes its byte array to the superclass constructor, with b() returning the
 * byte array that l.a produces.
 */
package com.google.android.gms.common;

final class jc extends fm {
    jc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
