package com.google.android.gms.common;

final class lh extends fm
{

    lh(byte abyte0[])
    {
        super(abyte0);
    }

    @Override
    protected byte[] b()
    {
        return l.a("");
    }
}
