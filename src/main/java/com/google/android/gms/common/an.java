/*
 * Subclass of fm; the constructor forwards its bytes to the superclass, and b returns whatever l.a
 * yields.
 */
package com.google.android.gms.common;

final class an extends fm {
    an(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
