package com.google.android.gms.common;

final class hc extends fm {
    hc(byte[] src) {
        super(src);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
