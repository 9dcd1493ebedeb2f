/*
 * Passes constructor bytes to fm and overrides b() with bytes from l.a(""); ec stores one
 * instance.
 */
package com.google.android.gms.common;

final class ed extends fm {
    
    ed(byte[] bytes) {
        super(bytes);
    }
    
    @Override
    protected byte[] b() {
        return l.a("");
    }

}
