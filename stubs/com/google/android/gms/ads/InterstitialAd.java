/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an outside ad service). Nothing is fetched,
 * so no ad ever loads and a() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
    }

    /** Shows the ad once it has loaded; none ever loads here. */
    public void a() {
    }
}
