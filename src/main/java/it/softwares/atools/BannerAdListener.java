/*
 * Handles banner ad events. When the user leaves the app through the ad, it empties the holder's
 * ad container, destroys and hides the banner, and records the click time in AppPrefs.
 */
package it.softwares.atools;

import android.view.View;

class BannerAdListener extends com.google.android.gms.ads.AdListener {
	
	final AdManager holder;
	
	BannerAdListener(AdManager am){
		super();
		this.holder = am;
	}

	@Override
	public void onAdFailedToLoad(int i) {
	}

	@Override
	public void onAdLeftApplication() {
		this.holder.adContainer.removeAllViews();
       	this.holder.banner.destroy();
		this.holder.banner.setVisibility(View.GONE);
		AppPrefs.getInstance().setLastClickTime(System.currentTimeMillis());
		
	}

	@Override
	public void onAdLoaded() {
		
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}	
	

}
