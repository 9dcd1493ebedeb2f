package com.google.android.gms.common;

final class it_2 {
    static final l[] a = new l[]{new iu(l.a(""))};
}
