/*
 * Subclass of fm, and so usable as an l in eo's array, that overrides b() with l.a's result.
 */
package com.google.android.gms.common;

final class ep extends fm {
    ep(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
