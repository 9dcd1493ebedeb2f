package com.google.android.gms.common;

final class lg extends fm
{

    lg(byte abyte0[])
    {
        super(abyte0);
    }

    @Override
    protected byte[] b()
    {
        return l.a("");
    }
}
