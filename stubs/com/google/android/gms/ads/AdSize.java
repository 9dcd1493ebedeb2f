/*
 * Stand-in for Google Mobile Ads' AdSize (an outside ad service). a is the 320x50 banner and g
 * the smart banner (full width), as the obfuscated constants were used.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize g = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
