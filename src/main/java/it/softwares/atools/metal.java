/*
 * Turns magnetic-field readings into a level relative to a calibrated baseline, shown on a gauge.
 * onSensorChanged scales the field vector's magnitude by sensitivity, averages it with the last
 * reading and keeps it at or above baseline, while peak and trough follow the raw values within
 * baseline to baseline+250. calibra makes the current reading the new baseline; rst resets only
 * peak and trough. onCreate builds a MetalUpdateThread with two text views, labels, the vibrator
 * and a seek bar; onResume registers the sensor, posts that task and takes a dim wake lock, and
 * onPause undoes all three.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class metal extends Activity implements SensorEventListener {
	private SensorManager sensorManager;
	private Thread updateTask;
	private PowerManager.WakeLock wakeLock;

	MetalGaugeView gauge;
	/**
	 * baseline is the zero point, loaded from prefs when the hold option is on and otherwise 0
	 * until calibra; current is the smoothed reading, never below baseline after an event.
	 */
	float baseline,current;
	int width=0,vibrationCountdown=0;
	private int height=0;
	private float smoothed;
	/**
	 * resetPending starts true and is raised again by calibra and rst; nothing in this class
	 * clears it.
	 */
	private boolean portrait = true, resetPending=true;

	final Handler handler = new Handler();

	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	private boolean hasSaved = false;

	// function to call the calibration routine
	public void calibra(View v){
		// The current reading becomes the baseline, and peak and trough collapse onto it.
		baseline=current;
		peak=current;
		trough=current;
		resetPending = true;
		if(hasSaved) {
			AppPrefs.getInstance().setHoldEmfValue(baseline);
			AppPrefs.getInstance().save();
		}
	}

	/**
	 * Multiplier in the reading formula; public, so code outside this class can change it.
	 */
	public int sensitivity=30;
	/**
	 * peak starts at 0 and trough at 2500, so any first reading between 0 and 2500 replaces both
	 * before the clamps apply.
	 */
	float peak=0;
	float trough=2500;

	public void close(View v)
	{
		finish();
	}

	public void onAccuracyChanged(Sensor s, int a){
		// accuracy changes are ignored
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-0000000-0", 10, this);
		tracker.trackPageView("/Metal");

		setContentView(R.layout.metal);

		// Fade in starting animation
		View root = findViewById(android.R.id.content);
		AppUtils.animateView(root, R.anim.fade_in, this);

		// Ads management
		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();

		if (AppPrefs.getInstance().shouldShowAds()) {
			AdManager adManager = new AdManager();
			LinearLayout adverts = (LinearLayout) findViewById(R.id.ads);
			adManager.loadBanner(this, adverts, com.google.android.gms.ads.AdSize.SMART_BANNER);
		} else {
			LinearLayout adverts = (LinearLayout) findViewById(R.id.ads);
			adverts.setVisibility(View.GONE);
		}
		AppPrefs.getInstance().initWith(getApplicationContext());
		hasSaved = AppPrefs.getInstance().isHoldEmf();
		if(hasSaved) baseline = AppPrefs.getInstance().getHoldEmfValue();

		// get the width and height of the screen
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager mWindowManager;
		mWindowManager = this.getWindowManager();
		Display display = mWindowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// The gauge's side is the shorter screen side, so in landscape it stays within the height.
		if (width > height) width = height;
		sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		@SuppressWarnings("deprecation")
		PowerManager pm =(PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Tutto");

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {portrait=false;}

		//configure and adapt to the current screen mode
		LinearLayout ll=(LinearLayout) this.findViewById(R.id.linl);
		gauge = new MetalGaugeView(this,this);
		gauge.setLayoutParams(new ViewGroup.LayoutParams(width, width));
		ll.addView(gauge);

		final TextView txvill=(TextView) this.findViewById(R.id.value);
		final TextView txt2=(TextView) this.findViewById(R.id.txemf);
		final String[] labels=new String[4];
		labels[0]=getResources().getText(R.string.met1).toString();
		labels[1]=getResources().getText(R.string.met2).toString();
		labels[2]=getResources().getText(R.string.met3).toString();
		labels[3]=getResources().getText(R.string.met4).toString();

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf");
		txvill.setTypeface(font);

		final Vibrator vi;
		vi=(Vibrator) getSystemService(VIBRATOR_SERVICE);


		final SeekBar sb=(SeekBar) this.findViewById(R.id.sensMetal);

		// background task that refreshes the reading, the label and the gauge
		updateTask = new MetalUpdateThread(this, txvill, txt2, labels, vi, sb);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// disable menu
		return false;
	}

	public void onDestroy()
	{
		super.onDestroy();
		sensorManager.unregisterListener(this);
		tracker.stopSession();
	}

	@Override
	protected void onPause() {
		super.onPause();

		this.sensorManager.unregisterListener(this);
		handler.removeCallbacks(updateTask);
		this.wakeLock.release();

	}

	@Override
	protected void onResume() {
		super.onResume();

		this.sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
		handler.removeCallbacks(updateTask);
		handler.postDelayed(updateTask,0);
		wakeLock.acquire();

	}

	public void onSensorChanged(SensorEvent sensorEvent) {
		// see what kind of information we've been provided with
		switch (sensorEvent.sensor.getType()){

		case Sensor.TYPE_MAGNETIC_FIELD:
			float cur;
			// Field magnitude m gives (3m - 100) / 150 * sensitivity; with m = 50 and sensitivity
			// 30 that is (150 - 100) / 150 * 30 = 10, and any m below about 33.3 gives a negative
			// value.
			cur=((float) Math.sqrt(
					(sensorEvent.values[0] * sensorEvent.values[0])+
					(sensorEvent.values[1] * sensorEvent.values[1])+
					(sensorEvent.values[2] * sensorEvent.values[2]))*3f-100f)/150f*sensitivity;
			// peak and trough follow the unsmoothed value, then are held between baseline and
			// baseline+250: a trough below baseline is raised to it and a peak above baseline+250
			// is lowered to it.
			if ((cur) > peak){ peak = (cur); }
			if ((cur) < trough){ trough = (cur); }
			if(trough<baseline+ 0f){trough= baseline+0f;}
			if(peak>baseline+ 250f){peak= baseline+250;}
			current = cur;	
			// Averages with the previous reading, then lifts the result to baseline: smoothed 20
			// and cur 10 give 15, which becomes 18 if baseline is 18; the clamped value is what
			// the next event averages with.
			current =(current+smoothed)/2;
			if (current -baseline<0){ current =baseline+0f;}
			smoothed =current;

		}
	}
	public void rst(View v){
		peak=current;
		trough=current;
		resetPending=true;
	}
}
