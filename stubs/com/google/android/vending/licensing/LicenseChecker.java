/*
 * Stand-in for the Google Play licensing library's LicenseChecker and the licence server behind
 * it (an outside licence service). It always refuses: every check ends in dontAllow(NOT_LICENSED).
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String publicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // Refuses at once, never asking.
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    public synchronized void onDestroy() {
    }
}
