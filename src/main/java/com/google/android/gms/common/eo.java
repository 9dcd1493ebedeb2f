package com.google.android.gms.common;

final class eo {
    static final l[] a;

    static {
        byte[] bytes;
        bytes = l.a("");
        l[] byteCodes = new l[2];
        byteCodes[0] = new ep(bytes);
        bytes = l.a("");
        byteCodes[1] = new eq(bytes);
        a = byteCodes;
    }

}
