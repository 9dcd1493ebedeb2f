package com.google.android.gms.common;

final class el {
    static final l[] a;

    static {
        byte[] bytes;
        bytes = l.a("");
        l[] byteCodes = new l[2];
        byteCodes[0] = new em(bytes);
        bytes = l.a("");
        byteCodes[1] = new en(bytes);
        a = byteCodes;
    }


}
