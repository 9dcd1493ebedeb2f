/*
 * Applies one license result string to app state, and first resets the language setting to -1 for
 * every result. When outer.pro is set, "OK" and "NO" rewrite the pro, ads and key preferences.
 * Without it, they set ProUnlocker's static licensed and done flags. "KO" only sets done. Any
 * string containing "ERROR" clears licensed and sets done. Other strings change nothing.
 */
package it.softwares.atools;

import android.provider.Settings;

class LicenseResultTask implements Runnable {
    final ProUnlocker outer;
    final String response;

    LicenseResultTask(ProUnlocker unlocker, String response) {
        outer = unlocker;
        this.response = response;
    }

    @Override
    public void run() {
        AppPrefs.getInstance().setLanguage(-1);
        String s = Settings.Secure.getString(outer.context.getContentResolver(), "android_id");

        if (response.equals("OK")) {
            if(outer.pro){
                AppUtils.makeStyledToast(outer.context, "LICENSED - PRO VERSION", 1).show();
                AppPrefs.getInstance().setPro(true);
                AppPrefs.getInstance().setAdsFlag(false);
                // A licensed pro install stores the device's ANDROID_ID as its key, while a
                // refused one stores "X" instead.
                AppPrefs.getInstance().setKey(s);
                AppPrefs.getInstance().save();
            }else{
                ProUnlocker.licensed = true;
                ProUnlocker.done = true;
            }
        } else if (response.equals("NO")) {
            if(outer.pro){
                if (outer.context.getPackageName().contains("tuttopro"))
                    AppUtils.makeStyledToast(outer.context, "NOT LICENSED - FREE VERSION", 1).show();
                AppPrefs.getInstance().setPro(false);
                AppPrefs.getInstance().setAdsFlag(true);
                AppPrefs.getInstance().setKey("X");
                AppPrefs.getInstance().save();
            }else{
                ProUnlocker.licensed = false;
                ProUnlocker.done = true;
            }
        } else if (response.equals("KO")) {
            ProUnlocker.done = true;
        } else {
            if (response.contains("ERROR")) {
                ProUnlocker.licensed = false;
                ProUnlocker.done = true;
            }
        }
    }
}
