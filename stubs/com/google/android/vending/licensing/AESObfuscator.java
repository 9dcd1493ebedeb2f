/*
 * Stand-in for the Google Play licensing library's AESObfuscator (an outside licence service).
 * The refusing licence server caches nothing, so it keeps its arguments and obfuscates nothing.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
