package it.softwares.atools;

class AdsActivityHelper extends com.google.android.gms.ads.AdListener {
    final AdManager adManager;

    AdsActivityHelper(AdManager manager) {
        this.adManager = manager;
    }

    /**
     * Forwards this callback to the manager's interstitial.
     */
    @Override
    public void a() {
        this.adManager.interstitial.a();
    }
}
