/*
 * Turns licensing outcomes into the result strings ProUnlocker.handleResult receives: allow gives
 * "OK", a refusal gives "KO" or "NO", and an application error gives "ERROR:" plus its code; these
 * are the strings LicenseResultTask branches on.
 */
package it.softwares.atools;

import com.google.android.vending.licensing.LicenseCheckerCallback;

class LicenseCallback implements LicenseCheckerCallback {
    final ProUnlocker activity;

    LicenseCallback(ProUnlocker activity) {
        this.activity = activity;
    }

    @Override
    public void allow(int i) {
        // A result that arrives once the activity is finishing is dropped.
        if (!activity.isFinishing())
            activity.handleResult("OK");
    }

    @Override
    public void dontAllow(int i) {
        // 291 is the licensing policy's retry reason
        if (!activity.isFinishing())
            if (i == 291)
                activity.handleResult("KO");
            else
                activity.handleResult("NO");
    }

    @Override
    public void applicationError(int i) {
        // For example, error code 3 becomes the string ERROR:3.
        activity.handleResult((new StringBuilder()).append("ERROR:").append(i).toString());
    }
}
