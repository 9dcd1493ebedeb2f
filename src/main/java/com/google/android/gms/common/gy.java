package com.google.android.gms.common;

final class gy extends fm {
    gy(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
