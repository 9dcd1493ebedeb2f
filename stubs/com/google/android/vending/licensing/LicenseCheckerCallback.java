/*
 * Stand-in for the Google Play licensing library's callback interface (an outside licence
 * service): the verdicts a licence check hands back.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
