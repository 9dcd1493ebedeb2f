package it.softwares.atools;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final AdManager adManager;

    InterstitialAdListener(AdManager manager) {
        this.adManager = manager;
    }

    /**
     * Shows the manager's interstitial once it has loaded.
     */
    @Override
    public void onAdLoaded() {
        // The ad shows as soon as loading ends, whatever screen the user is on.
        this.adManager.interstitial.show();
    }
}
