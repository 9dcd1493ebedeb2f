package com.google.android.gms.common;

final class eu {
    static final l[] a;
    static {
        byte[] bytes;
        bytes = l.a("");
        l[] byteCodes = new l[2];
        byteCodes[0] = new ev(bytes);
        bytes = l.a("");
        byteCodes[1] = new ew(bytes);
        a = byteCodes;
    }
}
