package it.softwares.atools;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class level extends Activity implements SensorEventListener
{
	/* sensor management */
	private SensorManager sensorManager;

	private BubbleLevelView levelView; // bubble level controller

	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker; // analytics
	
	int screenWidth = 0; // we take the screen dimensions
	int screenHeight = 0;
	
	/**
	 * Toggled by plpa; while false, onSensorChanged keeps the last reading. The value starts as true.
	 */
	boolean playing = true; // freeze bubble to see bubble angle
	float pitch, roll, magnitude; // angle and magnitiude
	
	final Handler handler = new Handler(); // handler to refresh the thread
	
	private Thread refreshTask; // refresh task
	
	/**
	 * All three offsets equal to -1 act as the marker for "calibrate on the next reading".
	 */
	private float offsetZ, offsetY, offsetX; // angles offset
	
	private boolean hasSavedCalibration = false; // has saved calibration
	
	private boolean landscape = false; // is in landscape
	
	public void calibra(View v)
	{
		// This sets the -1 marker, so onSensorChanged uses the next raw reading as the new zero.
		offsetX = offsetY = offsetZ = -1.0f; // reset offsets
	}

	public void close(View v)
	{
		finish(); // close method
	}

	@Override
	public void onAccuracyChanged(Sensor s, int i)
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/* Analytics */
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", 10, this);
		tracker.trackPageView("/Level");
		
		setContentView(R.layout.level);
		
		AppUtils.animateView(this.findViewById(android.R.id.content), R.anim.fade_in, this);
		
		/* Show ADs */
		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();
		if(AppPrefs.getInstance().shouldShowAds())
	    {
			AdManager adMgr = new AdManager();
			adMgr.loadBanner(this, (LinearLayout)findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
	    }
		else
			((LinearLayout)findViewById(R.id.ads)).setVisibility(View.GONE);
		
		AppPrefs.getInstance().initWith(getApplicationContext()); // we retrieve preference instance
		if(AppPrefs.getInstance().isHoldLevel())
		{
			hasSavedCalibration = true;
			
			// The stored value is z@y@x, which is the reverse of the order written in
			// onSensorChanged, and it needs at least three parts or indexing throws.
			String[] splitOffsets = AppPrefs.getInstance().getHoldLevelValue().split("@"); // we split offsets
			
			offsetX = Float.parseFloat(splitOffsets[2]); //we process offsets
			offsetY = Float.parseFloat(splitOffsets[1]);
			offsetZ = Float.parseFloat(splitOffsets[0]);
		}
		
		// Tablets are treated as landscape, which swaps the axes used for pitch and roll.
		landscape = AppPrefs.getInstance().isTablet(); // according to the tablet flag, we set landscape on or off
		
		/* we take the screen size */
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); // get screen size
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
		
		/* we take the sensor manager */
		sensorManager = (SensorManager)this.getSystemService(SENSOR_SERVICE); // get the sensor service

		/* we set up the linear layout with bubblelevelview */
		LinearLayout linl = (LinearLayout)findViewById(R.id.linl); // we take the layout
		levelView = new BubbleLevelView(level.this, this); // we add the bubble level view
		// The view is as wide as the screen and one third of the leftover height taller. For
		// example, 720x1280 gives 720 + 560/3 = 906 px.
		levelView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth+(screenHeight-screenWidth)/3)); // set up the view parameters
		linl.addView(levelView); // add levelView to the linear layout
		
		refreshTask = new LevelRefreshThread(this); // we prepare the refresh task with the current instance
	}

	// we don't need the options menu so we disable it
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// This also runs on destroy, in case onPause was skipped.
		sensorManager.unregisterListener(this); // we unregister listener to stop sensor updates
		
		tracker.stopSession();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		sensorManager.unregisterListener(this); // we unregister listener to stop sensor updates
		
		// Stops the repeating refresh while the activity is not visible; onResume posts it again.
		handler.removeCallbacks(refreshTask); // we remove current refresh task
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		/* Register the sensor chosen in the preferences */
		if(AppPrefs.getInstance().hasOrientation())
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
		else if(AppPrefs.getInstance().hasGravitySensor())
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_UI);
		else
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		
		handler.removeCallbacks(refreshTask); // we remove current refresh task
		// Any earlier post is removed first, so only one refresh chain runs.
		handler.postDelayed(refreshTask, 0); // we set up the new task
	}

	/* Handles orientation, gravity and accelerometer readings */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if(!playing) return; // plpa froze the reading: keep the last one
		levelView.invalidate(); // view refresh
		
		/* calibration when needed */
		if(offsetZ == -1.0f && offsetY == -1.0f && offsetX == -1.0f)
		{
			offsetZ = event.values[2];
			offsetY = event.values[1];
			offsetX = event.values[0]; // we retieve offset
			
			if(hasSavedCalibration)
			{
				// Only updates an existing saved calibration; if no saved calibration was loaded,
				// a new one is never stored.
				AppPrefs.getInstance().setHoldLevelValue(offsetZ+"@"+offsetY+"@"+offsetX); // we set the preference and save
				AppPrefs.getInstance().save();
			}
		}
		
		if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) // we use Orientation Sensor
		{
			if(landscape)
			{
				// This equals -values[1] + offsetY.
				pitch = -(event.values[1]) - (float)(-offsetY); // we set up pitch
				roll = event.values[2] - offsetZ; // we set up roll
				magnitude = 4;
			}
			else
			{
				pitch = event.values[2] - offsetZ; // we set up pitch
				roll = event.values[1] - offsetY; // we set up roll
				magnitude = 4;
			}
			
			/* we add some effects to get better behaviour */
			if(roll < -90.0f)
				roll = -(roll + 180.0f); 
			// Angles past 125 degrees are folded back, so 150 becomes 30, keeping the bubble
			// within its drawable range.
			if(roll > 125.0f)
				roll = 180.0f - roll;
			if(pitch > 125.0f)
				pitch = 180.0f - pitch;
		}
		else if(event.sensor.getType() == Sensor.TYPE_GRAVITY || event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) // we use accelerometer or gravity sensor
		{
			float v[] = new float[6];
			
			/* we don't use "raw" values */
			if(landscape)
			{
				v[0] = event.values[0] - offsetX;
				v[1] = event.values[1] - offsetY;
				v[2] = event.values[2];
			}
			else
			{
				// In portrait, the x and y axes are swapped so that pitch follows the long side of
				// the screen.
				v[0] = event.values[1] - offsetY;
				v[1] = event.values[0] - offsetX;
				v[2] = event.values[2];
			}
			
			/* trigonometry behind ;-) */
			float norm_Of_g = (float)Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
			
			// Each axis is scaled so that a full 1 g maps to 90, then passed through sine and
			// converted to degrees. For example, v0 = g/2 gives 45 degrees, sin(45 degrees) is
			// about 0.707, and the result is about 0.0123 degrees.
			v[3] = (float)Math.toDegrees(FloatMath.sin((float)Math.toRadians(90.0f / norm_Of_g * v[0])));
			v[4] = (float)Math.toDegrees(FloatMath.sin((float)Math.toRadians(90.0f / norm_Of_g * v[1])));
			
			if(v[3] > 90)
				pitch = v[3] - 180;
			else
				pitch = v[3];
			
			roll = -v[4]; // we set up roll
			// Only the absolute z component is kept, so the bubble's scale does not depend on
			// whether the device faces up or down.
			magnitude = Math.abs(v[2]);
		}
	}
	
	public void plpa(View v)
	{
		playing = !playing; // whenever it freezes or unfreezes
	}
}
