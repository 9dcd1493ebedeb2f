package com.google.android.gms.common;

final class gw extends fm {

    gw(byte[] bs) {
        super(bs);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
