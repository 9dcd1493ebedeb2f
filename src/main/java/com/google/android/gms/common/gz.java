package com.google.android.gms.common;

final class gz extends fm {
    gz(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
