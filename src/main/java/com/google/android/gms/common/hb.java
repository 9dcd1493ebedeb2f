package com.google.android.gms.common;

final class hb extends fm {
    hb(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
