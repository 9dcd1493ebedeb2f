/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an outside ad service). Nothing is fetched,
 * so no ad ever loads and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * No listener callback ever follows.
     */
    public void loadAd(AdRequest request) {
    }

    /** Shows the ad once it has loaded; none ever loads here. */
    public void show() {
    }
}
