/*
 * Stand-in for Google Mobile Ads' AdListener (an outside ad service): the callbacks the app
 * overrides. The stand-in ads never load, so nothing calls them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
