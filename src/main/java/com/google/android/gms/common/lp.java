package com.google.android.gms.common;

final class lp extends fm {

    lp(byte abyte0[]) {
        super(abyte0);
    }

    @Override
    protected byte[] b() {
        return l.a("");
    }
}
