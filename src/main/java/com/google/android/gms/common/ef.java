package com.google.android.gms.common;

final class ef {
    static final l[] a;

    static {
        byte[] bytes;
        bytes = l.a("");
        l[] byteCodes = new l[2];
        byteCodes[0] = new eg(bytes);
        bytes = l.a("");
        byteCodes[1] = new eh(bytes);
        a = byteCodes;
    }


}
