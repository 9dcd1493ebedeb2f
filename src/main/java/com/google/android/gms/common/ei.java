package com.google.android.gms.common;

final class ei {
    static final l[] a;

    static {
        byte[] bytes;
        bytes = l.a("");
        l[] byteCodes = new l[2];
        byteCodes[0] = new ej(bytes);
        bytes = l.a("");
        byteCodes[1] = new ek(bytes);
        a = byteCodes;
    }
}
