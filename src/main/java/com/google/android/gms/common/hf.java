package com.google.android.gms.common;

final class hf extends fm {
    hf(byte[] src) {
        super(src);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
