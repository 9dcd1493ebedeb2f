package it.softwares.atools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Random;

public class random extends Activity
{
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;

	boolean textUpdating  = false;
	boolean colorUpdating = false;

	/**
	 * Starts a ColorUpdateThread and returns at once, so calls for the same view run side by side
	 * rather than one after another.
	 */
	private void animateNumber(TextView tView, int finalValue)
	{
		ColorUpdateThread colorThread = new ColorUpdateThread(this, tView, finalValue);
		colorThread.start();
	}

	private void animateText(TextView tView, String finalText)
	{
		TextUpdateThread textThread = new TextUpdateThread(this, tView, finalText);
		textThread.start();
	}

	public void close(View v) 
	{
		finish();
	}


	/**
	 * Each of the five coin views gets ten draws per unit of the ncf picker, and each draw starts
	 * its own thread.
	 */
	public void coin(View v)
	{
		final TextView[] 		tv				= {(TextView) findViewById(R.id.tcf1), (TextView) findViewById(R.id.tcf2), (TextView) findViewById(R.id.tcf3), (TextView) findViewById(R.id.tcf4), (TextView) findViewById(R.id.tcf5)};
		NumberPicker 			np2				= (NumberPicker) findViewById(R.id.ncf);

		for (int i = 0; i < tv.length; i++) 
		{
			tv[i].setText("-");
		}

		for (int i = 0; i < tv.length; i++) 
		{
			// The ncf picker runs from 1 to 5, so each view gets 10 to 50 draws; at 3 that is 30
			// per view and 150 threads for the row.
			int maxz = np2.getValue() * 10;
			for (int u = 0; u < maxz; u++) 
			{
				if (new Random().nextBoolean() == true)
				{
					animateText(tv[i], "I");
				}
				else 
				{
					animateText(tv[i], "O");
				}
			}
		}
	}

	/**
	 * Clears the text and background of the eight colour views, then gives each view three random
	 * opaque colours, each passed both as hex text and as a colour value.
	 */
	public void color(View v)
	{
		final TextView[] 		tv				= {(TextView) findViewById(R.id.tgc1), (TextView) findViewById(R.id.tgc2), (TextView) findViewById(R.id.tgc3), (TextView) findViewById(R.id.tgc4), (TextView) findViewById(R.id.tgc5), (TextView) findViewById(R.id.tgc6), (TextView) findViewById(R.id.tgc7), (TextView) findViewById(R.id.tgc8)};
		int 					finalValue 		= 0;
		for (int i = 0; i < tv.length; i++) 
		{
			tv[i].setText("-");
			tv[i].setBackgroundColor(Color.TRANSPARENT);
		}

		for (int i = 0; i < tv.length; i++) 
		{
			int u = 0;
			while (u < 3) 
			{
				Random rndm = new Random();
				int c1 = rndm.nextInt(256);
				int c2 = rndm.nextInt(256);
				int c3 = rndm.nextInt(256);
				finalValue = Color.argb(255, c1, c2, c3);
				// The mask drops the alpha byte so that six hex digits remain: Color.argb(255,
				// 255, 0, 16) is 0xFFFF0010 and prints as #FF0010.
				String drawValue = String.format("#%06X", (0xFFFFFF & finalValue));
				animateText(tv[i], drawValue);
				animateNumber(tv[i], finalValue);
				u++;
			}
		}
	}

	/**
	 * Draws from the ngn1 value (inclusive) up to the ngn2 value (exclusive), after fixing the
	 * pickers so that the range holds at least one value.
	 */
	public void num(View v)
	{
		final TextView[] 		tv				= {(TextView) findViewById(R.id.tgn1), (TextView) findViewById(R.id.tgn2), (TextView) findViewById(R.id.tgn3), (TextView) findViewById(R.id.tgn4), (TextView) findViewById(R.id.tgn5)};
		NumberPicker 			np				= (NumberPicker) findViewById(R.id.ngn1);
		NumberPicker 			np2				= (NumberPicker) findViewById(R.id.ngn2);
		for (int i = 0; i < tv.length; i++) 
		{
			tv[i].setText("0");
		}

		// nextInt needs a positive bound, so a maximum of 0 is raised to 1; this also keeps max -
		// 1 at or above the minimum picker's floor of 0.
		if (np2.getValue() == 0)
		{
			np2.setValue(1);
		}
		// The maximum is excluded: a minimum not below it moves just below it.
		if (np.getValue() >= np2.getValue())
		{
			np.setValue(np2.getValue() - 1);
		}

		for (int i = 0; i < tv.length; i++) 
		{
			int u = 0;
			while (u < 3) 
			{
				Random rndm = new Random();
				// With minimum 1 and maximum 10, nextInt(9) gives 0 to 8, which becomes 1 to 9;
				// after a clamp from 7 and 5 to 4 and 5, the only value is 4.
				int r1 = rndm.nextInt(np2.getValue() - np.getValue());
				r1 = r1 + np.getValue();
				animateText(tv[i], r1 + "");
				u++;
			}
		}
	}

	/**
	 * Pickers: ncf (1 to 5) is the coin draw multiplier, ngp (1 to 15, default 8) is the string
	 * length, and ngn1 and ngn2 (0 to 9999, defaults 1 and 10) set the number range.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-XXXXXXX-X", 10, this);
        tracker.trackPageView("/Random");
		setContentView(R.layout.random);
		AppUtils.animateView(findViewById(android.R.id.content), R.anim.slide_right_in, this);
		
		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();
		if (AppPrefs.getInstance().shouldShowAds()){
			AdManager adman = new AdManager();
			adman.loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else{
			((LinearLayout)findViewById(R.id.ads)).setVisibility(View.GONE);
		}
		
		NumberPicker 			np2				= (NumberPicker) findViewById(R.id.ncf);
		NumberPicker 			np3				= (NumberPicker) findViewById(R.id.ngp);
		NumberPicker 			np4				= (NumberPicker) findViewById(R.id.ngn1);
		NumberPicker 			np5				= (NumberPicker) findViewById(R.id.ngn2);
		np2.setMinValue(1);
		np2.setMaxValue(5);
		np2.setValue(1);
		np2.setFocusable(false);
		np2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		np2.setOnValueChangedListener(new PickerFocusClearer(this, np2, np3, np4, np5));	

		np3.setMinValue(1);
		np3.setMaxValue(15);
		np3.setValue(8);
		np3.setFocusable(false);
		np3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		np3.setOnValueChangedListener(new HashBarUpdater(this));

		np4.setMinValue(0);
		np4.setMaxValue(9999);
		np4.setValue(1);
		np4.setFocusable(false);
		np4.setOnValueChangedListener(new EmptyPickerListener(this));	
        
		np5.setMinValue(0);
		np5.setMaxValue(9999);
		np5.setValue(10);
		np5.setFocusable(false);
		np5.setOnValueChangedListener(new IdlePickerListener(this));
	}
	
	@Override public void onDestroy() 
	{
		super.onDestroy();
		tracker.stopSession();
 	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	/**
	 * Each of the five views first shows as many # characters as the ngp value, then gets five
	 * random strings of that length, each on its own thread.
	 */
	public void pass(View v)
	{
		final TextView[] 		tv				= {(TextView) findViewById(R.id.tgp1), (TextView) findViewById(R.id.tgp2), (TextView) findViewById(R.id.tgp3), (TextView) findViewById(R.id.tgp4), (TextView) findViewById(R.id.tgp5)};

		NumberPicker 			np				= (NumberPicker) findViewById(R.id.ngp);
		
		char[] array = new char[np.getValue()];
		Arrays.fill(array, '#');
		
		for (int i = 0; i < tv.length; i++) 
		{
			tv[i].setText(new String(array));
		}

		for (int i = 0; i < tv.length; i++) 
		{
			int u = 0;
			while (u < 5) 
			{
				animateText(tv[i], AppUtils.randomString(np.getValue()));
				u++;
			}
		}
	}
}
