package com.google.android.gms.common;

final class hl extends fm {
    hl(byte[] src) {
        super(src);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
