/*
 * Creates Google Mobile Ads interstitial and banner ads, but only when at least two minutes have
 * passed since the last ad click stored in AppPrefs. Each load method builds its ad, requests
 * content and attaches a listener that receives this manager. loadBanner also keeps the container
 * in adContainer.
 */
package it.softwares.atools;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager
{
	LinearLayout adContainer;
	InterstitialAd interstitial;
	AdView banner = null;

	
	private void loadAdRequest()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	public void loadInterstitial(Activity parent)
	{
		// Check last click
		
		long offset = 120 * 1000;
		// 120 * 1000 ms is two minutes. With a last click at 1,000,000 ms, ads load only once the
		// clock reaches 1,120,000.
		if (AppPrefs.getInstance().getLastClickTime() + offset <= System.currentTimeMillis())
		{
			// Create the interstitial
		    interstitial = new InterstitialAd(parent);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		    // Create ad request
		    loadAdRequest();
		   
		    // Attach the ad listener
		    interstitial.setAdListener(new InterstitialAdListener(this));
		}
	}
	public void loadBanner(Activity parent,LinearLayout container_a,AdSize size_a)
	{
		try
		{
			
			adContainer = container_a;
			
			long offset = 120 * 1000;
			if (AppPrefs.getInstance().getLastClickTime() + offset <= System.currentTimeMillis())
			{
				banner = new AdView(parent);
				banner.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
				banner.setAdSize(size_a);
				container_a.addView(banner);
				// Unlike the interstitial request, this one marks the emulator as a test device.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				banner.loadAd(adRequest);
				banner.setAdListener(new BannerAdListener(this));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
