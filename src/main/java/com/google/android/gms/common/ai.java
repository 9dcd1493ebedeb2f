/*
 * Subclass of fm, built like ah: its bytes go to the superclass, and b returns l.a's result.
 */
package com.google.android.gms.common;

final class ai extends fm {
    ai(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
