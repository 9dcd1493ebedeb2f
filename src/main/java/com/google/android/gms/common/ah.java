/*
 * Subclass of fm that forwards its constructor bytes to the superclass and whose b override
 * returns l.a's result.
 */
package com.google.android.gms.common;

final class ah extends fm {
    ah(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
