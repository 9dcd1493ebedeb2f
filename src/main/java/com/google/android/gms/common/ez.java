/*
 * Subclass of fm that hands its bytes to the parent and answers b() with the result of l.a.
 */
package com.google.android.gms.common;

final class ez extends fm {
    ez(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
