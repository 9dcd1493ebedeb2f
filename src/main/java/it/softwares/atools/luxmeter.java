/*
 * Shows light-sensor readings on a square gauge. onCreate builds the screen, sizes a LuxMeterView
 * to the shorter screen side, fills the labels and notes and creates a LuxUpdateThread from this
 * activity. onResume acquires a dim wake lock, registers for light events and posts that task to
 * the handler, and onPause undoes all three. onSensorChanged only stores the newest value, in
 * package-visible fields that the view and the task can reach through the activity they both
 * receive.
 */
package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class luxmeter extends Activity implements SensorEventListener {
	private SensorManager sensorManager;
	private PowerManager.WakeLock wakeLock;
	LuxMeterView luxView;
	/**
	 * A Thread, but here it is only posted to handler, so its run() executes on the main thread
	 * rather than in a thread of its own.
	 */
	private Thread updateTask;
	float lux;
	private float smoothLux;
	/**
	 * After onCreate, the shorter screen side in pixels, which is also the gauge's side.
	 */
	int width=0;
	private int height=0;
	private boolean portrait = true;
	/**
	 * Flipped by pp along with the button image: true pairs with the pause image, false with the
	 * play image.
	 */
	boolean playing=true;
	/**
	 * 1 or 2, set by the setM1 and setM2 handlers; starts at 1.
	 */
	int mode=1;

	final String[] labels=new String[5];
	/**
	 * onCreate fills entries 0 to 3 only, so notes[4] stays null.
	 */
	final String[] notes=new String[5];
	String[] values=new String[5];
	final Handler handler = new Handler();

	private boolean hasLightSensor = true;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	int labelIndex,noteIndex;

	public void close(View v)
	{
	finish();
	}

	public void onAccuracyChanged(Sensor s, int a){

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-0000000-0", 10, this);
		tracker.trackPageView("/Luxmeter");
		setContentView(R.layout.luxmeter);

		// Fade in starting animation
		View root = findViewById(android.R.id.content);
		AppUtils.animateView(root, R.anim.fade_in, this);

		// Ads management
		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();

		// Ads go into the ads container only when prefs allow them; otherwise it is set GONE so it
		// takes no space.
		if (AppPrefs.getInstance().shouldShowAds()) {
			AdManager adManager = new AdManager();
			LinearLayout adverts = (LinearLayout) findViewById(R.id.ads);
			adManager.loadBanner(this, adverts, com.google.android.gms.ads.AdSize.SMART_BANNER);
		} else {
			LinearLayout adverts = (LinearLayout) findViewById(R.id.ads);
			adverts.setVisibility(View.GONE);
		}

		@SuppressWarnings("deprecation")
		PowerManager pmg =(PowerManager) getSystemService(POWER_SERVICE);
		// Keeps the screen on, dimmed, while readings are shown; it is acquired in onResume and
		// released in onPause, so those two calls must stay paired.
		wakeLock = pmg.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");
		// get the width and height of the screen
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// E.g. a 1920x1080 landscape display gives width 1080.
		if (width > height) width = height;

		hasLightSensor = AppPrefs.getInstance().hasLightSensor();
		// Sensor presence comes from stored prefs; without one only a message is shown and setup
		// carries on.
		if(!hasLightSensor)
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage(getResources().getText(R.string.nolux));
			alertDialog.show(); 
		}
		sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		// note whether the screen is in landscape
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {portrait=false;}

		LinearLayout ll=(LinearLayout) this.findViewById(R.id.linl);
		luxView = new LuxMeterView(this, this);
		// The gauge is sized width by width, so it stays square and fills the shorter screen side in
		// either orientation.
		luxView.setLayoutParams(new ViewGroup.LayoutParams(width, width));

		ll.addView(luxView);

		labels[0]=getString(R.string.chiuso);
		labels[1]=getString(R.string.chiusolux);
		labels[2]=getString(R.string.amblux);
		labels[3]=getString(R.string.extern);
		labels[4]=getString(R.string.externlux);
		notes[0]=getString(R.string.pf1);
		notes[1]=getString(R.string.pf2);
		notes[2]=getString(R.string.pf3);
		notes[3]=getString(R.string.pf4);
		// background task that refreshes the readings and the gauge
		updateTask = new LuxUpdateThread(this);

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
		// Undoes the three onResume steps: wake lock, light listener and any pending run of the
		// update task.
		this.wakeLock.release();
		this.sensorManager.unregisterListener(this);
		handler.removeCallbacks(updateTask);

	}

	@Override
	protected void onResume() {
		super.onResume();

		wakeLock.acquire();
		this.sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_GAME);
		// Removing first keeps the task from being queued twice; a delay of 0 runs it on the next
		// turn of the main loop.
		handler.removeCallbacks(updateTask);
		handler.postDelayed(updateTask,0);

	}


	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// see what kind of information we've been provided with
		switch (sensorEvent.sensor.getType()){

		case Sensor.TYPE_LIGHT:
			// obtain the new light value
			float intLux = sensorEvent.values[0];
			lux = intLux;
			smoothLux = lux;

			break;
		}
	}
	public void pp(View v) 
	{

		ImageButton a=(ImageButton)findViewById(R.id.plpa);
		if(playing)
		{
			a.setImageResource(R.drawable.play);
			playing=false;
		}

		else
		{
			a.setImageResource(R.drawable.pause);
			playing=true;
		}
	}
	public void setM1(View v) 
	{
		mode=1;

	}
	public void setM2(View v) 
	{
		mode=2;
	}
}
