/*
 * Passes constructor bytes to fm and overrides b() with bytes from l.a(""); dw stores one
 * instance.
 */
package com.google.android.gms.common;

final class dy extends fm {
    
    dy(byte[] bytes) {
        super(bytes);
    }
    
    @Override
    protected byte[] b() {
        return l.a("");
    }

}
