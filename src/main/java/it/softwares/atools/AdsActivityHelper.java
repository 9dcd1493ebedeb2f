package it.softwares.atools;

class AdsActivityHelper extends com.google.android.gms.ads.AdListener {
    final AdManager adManager;

    AdsActivityHelper(AdManager manager) {
        this.adManager = manager;
    }

    /**
     * Shows the manager's interstitial once it has loaded.
     */
    @Override
    public void onAdLoaded() {
        this.adManager.interstitial.show();
    }
}
