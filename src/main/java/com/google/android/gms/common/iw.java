/*
 * Subclass of fm, used as the first element of iv's array, whose b override returns the array from
 * l.a.
 */
package com.google.android.gms.common;

final class iw extends fm {
    iw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
