/*
 * Seismograph screen that turns raw accelerometer readings into a movement signal. Each reading's
 * vector length is compared with the previous one; only jumps larger than maxDelta produce a
 * nonzero scaledAcceleration and relativeG, and relativeG also updates minG and maxG. calibra
 * restarts a 150-sample window that records the largest sample-to-sample jump as the new maxDelta.
 * A GraphUpdateThread built in onCreate, together with the shared handler, pushes these fields to
 * the text views. Sensor registration is done by SismografoSensorRegisterTask on each resume and
 * undone on pause, along with the wake lock and pending updater posts.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class sismografo extends Activity implements SensorEventListener {
	
	SensorManager sensorManager;
	SeismoView sensorGraph;
	private PowerManager.WakeLock wakeLock;
	
	float scaledAcceleration;
	float relativeG;
	float peak;
	
	private float gravityX;
	private float gravityY;
	private float gravityZ;
	private float maxDelta;
	private float magnitude;
	private float lastMagnitude;
	/**
	 * Volatile so that a write made on one thread is seen by the other threads that read it.
	 */
	volatile boolean graphReady=false;
	boolean isPro;
	int sampleCount = 0;
	int pendingCount = 0;
	private boolean invertX = false;
	
	Thread updater;
	private final float threshold=0;
	
	boolean active=false;
	long lastUpdate=0;
	
	/**
	 * Both start at 0 and change only for readings that pass the maxDelta test, so they hold the
	 * lowest and highest relativeG since the activity was created.
	 */
	float minG, maxG;
	
	final Handler handler = new Handler();
	
	
	long startTime;
	int lapCount = 0;
	
	private SimpleAdapter lapAdapter;
	
	// Lap History
	private static final String L = "l";
	private static final String T = "t";
	private static final String TL = "tl";
	private final ArrayList<HashMap<String, String>> laps = new ArrayList<HashMap<String, String>>();
	
	int scaleMode=0; // 0
	
	float[] history;
	int historyIndex;
	
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	
	/**
	 * New laps are inserted at index 0, so the newest shows first. With show false nothing is
	 * added, but a fresh adapter and click listener are still installed over the current list.
	 */
	final void addLap(final String lap, final String tlap, final String lt, final boolean show) {
		// Append the lap to output
		final ListView l = (ListView) findViewById(R.id.listView1);
		
		final HashMap<String, String> map;
		if(show) {
			map = new HashMap<String, String>();
			map.put(L, lap);
			map.put(TL, tlap);
			map.put(T, lt);
			laps.add(0, map);
		}
		
		lapAdapter = new SimpleAdapter(this, laps, R.layout.row1,
				new String[] { L, TL, T },
				new int[] { R.id.LAP, R.id.TIMEL, R.id.TIME });
		l.setAdapter(lapAdapter);
		
		l.setOnItemClickListener(new NoopItemClickListener(this));
	}
	
	/**
	 * 150 means no calibration is running. Until calibra is called, maxDelta stays 0, so every
	 * nonzero change between readings counts as movement.
	 */
	int calibrationCount=150;
	
	public void calibra(View v)
	{
		// Restarts calibration: the next 150 readings rebuild maxDelta from zero. Samples and the
		// lap list are cleared at the same time.
		calibrationCount=0;
		maxDelta = 0f;
		samples = new Vector();
		
		final ListView l = (ListView) findViewById(R.id.listView1);
		l.setAdapter(null);
		laps.clear();
	}
	
	public void setScaleM(View v)
	{
		RadioButton rb1=(RadioButton) findViewById(R.id.radioButton1);
		RadioButton rb2=(RadioButton) findViewById(R.id.radioButton2);
		rb2.setChecked(false);
		rb1.setChecked(true);
		
		scaleMode=0; // Auto scale
	}
	
	public void setScaleR(View v)
	{
		RadioButton rb1=(RadioButton) findViewById(R.id.radioButton1);
		RadioButton rb2=(RadioButton) findViewById(R.id.radioButton2);
		rb1.setChecked(false);
		rb2.setChecked(true);
		
		scaleMode=1; // Real scale
	}
	
	public void close(View v)
    {
    	finish();
    }
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return false;
	}

	// Start and Stop Listening to the Sensors
	// This is done when the application pause or is resumed
	@Override
	protected void onPause() {
		super.onPause();
		
		// Release balances the acquire done in onResume. Removing callbacks drops any pending
		// posts of updater on the shared handler.
		wakeLock.release();
		sensorManager.unregisterListener(this);
		handler.removeCallbacks(updater);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		
		// Sensor registration is left to this task, and onPause undoes it.
		new SismografoSensorRegisterTask(this, this).execute();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXX-X",10, this);
		
		tracker.trackPageView("/Sismografo");
		setContentView(R.layout.sismografo);
		
		AppUtils.animateView(
                findViewById(android.R.id.content),
                R.anim.fade_in,
                this);
		//Load the preferences
		AppPrefs.getInstance().initWith(getApplicationContext());
		
		isPro=AppPrefs.getInstance().getPro();
		
		if(AppPrefs.getInstance().shouldShowAds())
		{
			new AdManager().loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else
		{
			((LinearLayout) findViewById(R.id.ads)).setVisibility(View.GONE);
			// REMOVE ADS VIEWS
		}
		
		AppPrefs.getInstance().initWith(getApplicationContext());
		// In tablet mode the x and y axes are swapped, with one of them negated. This changes the
		// axis fields but not the vector length.
		invertX = AppPrefs.getInstance().isTablet();
		
		final SismografoInitTask initTask = new SismografoInitTask(this, this);
		initTask.execute();
		
		final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Sismo");
		
		final TextView gText, gpText, gmText, lText;
		gText = (TextView) findViewById(R.id.txG);
		gpText = (TextView) findViewById(R.id.txGp);
		gmText = (TextView) findViewById(R.id.txGm);
		lText = (TextView) findViewById(R.id.txL);
		
		updater = new GraphUpdateThread(this, gText, gpText, gmText, lText);
		
		// Buffer of 1999 readings, addressed through historyIndex.
		history = new float[1999];
	}
	
	private Vector samples = new Vector();

	// Invoked when the Accelerometer registers a measurement
	@Override
	public void onSensorChanged(final SensorEvent se) {
		// We only want to listen to the accelerometer
		final int sensorType = se.sensor.getType();
		
		try {
			// Acquire the accelerometer signals
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {

				if (invertX) {
				    gravityX = se.values[1];
				    gravityY = -se.values[0];
				    gravityZ = se.values[2];
				} else {
				    gravityX = se.values[0];
				    gravityY = se.values[1];
				    gravityZ = se.values[2];
				}

				// Calculate the length of the acceleration vector, and use this as the
				// signal strength (i.e. amplitude of the seismic event)
				magnitude = (float) Math.sqrt((double) (gravityX * gravityX
						+ gravityY * gravityY + gravityZ * gravityZ));
				
				// During calibration maxDelta is raised before the test below. A reading that sets
				// a new maximum therefore equals maxDelta and fails the strict greater-than, so it
				// is zeroed.
				if(calibrationCount<150) {
					if(Math.abs(magnitude - lastMagnitude)>maxDelta)
					{
						maxDelta = Math.abs(magnitude - lastMagnitude);
					}
					calibrationCount++;
				}
				
				if(Math.abs(magnitude-lastMagnitude)>maxDelta) {
					// scale the deviation from gravity by 18
					scaledAcceleration = ((magnitude - SensorManager.GRAVITY_EARTH)*18);
					
					// Example: magnitude 10.8 and maxDelta 0.2 give relativeG = 10.6 / 9.80665 - 1
					// ≈ 0.081, and scaledAcceleration = (10.8 - 9.80665) * 18 ≈ 17.88.
					relativeG = ((magnitude - maxDelta)/SensorManager.GRAVITY_EARTH) - 1;
					if (relativeG < minG) minG = relativeG;
					if (relativeG > maxG) maxG = relativeG;
				} else {
					scaledAcceleration = 0f;
					relativeG = 0f;
				}
				// Updated for every accelerometer reading, so each comparison is between
				// consecutive samples.
				lastMagnitude = magnitude;
			}
		} catch (Exception e) {
			// Exceptions are reported and swallowed, so a bad reading does not stop later sensor
			// callbacks.
			AppUtils.reportBug(e);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		sensorManager.unregisterListener(this);
		
		tracker.stopSession();
	}
	
	public void getpro(View v)
	{
		try
		{
			Intent i = new Intent(this, InAppBilling.class);
			startActivity(i);
		}
		catch(Exception e)
		{
			AppUtils.reportBug(e);
		}
	}
}
