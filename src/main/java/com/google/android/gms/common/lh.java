/*
 * Hands its constructor bytes to fm, while b returns whatever l.a gives on each call.
 */
package com.google.android.gms.common;

final class lh extends fm
{

    lh(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected byte[] b()
    {
        return l.a("");
    }
}
