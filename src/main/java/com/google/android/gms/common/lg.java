/*
 * Passes constructor bytes to fm and overrides b to return bytes from l.a.
 */
package com.google.android.gms.common;

final class lg extends fm
{

    lg(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected byte[] b()
    {
        return l.a("");
    }
}
