/*
 * Shows an EMF meter driven by the magnetic field sensor. onSensorChanged turns each sample into a
 * magnitude, tracks min and max, and smooths the value into currentValue, with zeroOffset as the
 * calibration baseline that can be kept in AppPrefs. An EmfGaugeUpdater, built with this activity,
 * two text views, four messages and the vibrator, is posted on handler in onResume and removed in
 * onPause. Those two methods also pair sensor registration with the dim wake lock, while the
 * button handlers reset, pause, calibrate and share the readings.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class emf extends Activity implements SensorEventListener
{
	EmfGaugeView      			gaugeView;
	int 					screenWidth=0;
	private	int 			screenHeight=0;
	private	boolean 		portrait = true;
	private PowerManager.WakeLock 		wakeLock;

	private SensorManager 	sensorManager;
	
	/**
	 * Field magnitude as microtesla times 10, which is milligauss; share labels it mG.
	 */
	float currentValue;
	boolean running = true;
	int counter=0;
	/**
	 * The previous smoothed value, averaged with each new sample.
	 */
	private float smoothedValue;
	private Thread refreshTask;
	/**
	 * Calibration zero subtracted when readings are shared; set by calibra and restored from
	 * AppPrefs when the hold preference is on.
	 */
	float zeroOffset;
	private boolean saveCalibration;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker analytics;

	final Handler handler = new Handler();

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	/**
	 * minValue starts high at 2500 so that the first sample lowers it, while maxValue starts at 0.
	 */
	float maxValue = 0, minValue = 2500;
	
	public void close (View v)
	{
		finish();
	}
	
	public void rst (View v)
	{
		// Resets the range to the current reading and sets running back to true.
		maxValue = currentValue;
		minValue = currentValue;
		running = true;
	}
	
	public void plpa (View w)
	{
		// Only flips the running flag; this class itself never reads it.
		running = !running;
	}
	
	public void calibra (View w)
	{
		// The current reading becomes the zero and the range restarts there; with the hold
		// preference on, it is also saved for onCreate to restore later.
		zeroOffset= currentValue;
		maxValue = currentValue;
		minValue = currentValue;
		if (saveCalibration)
		{
			AppPrefs.getInstance().setHoldEmfValue(zeroOffset);
			AppPrefs.getInstance().save();
		}
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		analytics = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
	    analytics.startNewSession("UA-XXXXXXX-X", 10, this);
	    analytics.trackPageView("/EMF");
		
		setContentView( R.layout.emf );
		
		AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);
		
    	AppPrefs.getInstance().initWith( getApplicationContext() );
    	AppPrefs.getInstance().getPro();
    	if ( AppPrefs.getInstance().shouldShowAds() )
    	{
	        AdManager		adManager = new AdManager();
	        adManager.loadBanner( this, (LinearLayout) findViewById( R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER );
    	}
    	else
    	{
    		((LinearLayout) findViewById( R.id.ads)).setVisibility(View.GONE);
    	}

    	AppPrefs.getInstance().initWith( getApplicationContext() );

    	saveCalibration = AppPrefs.getInstance().isHoldEmf();
    	if (saveCalibration)
    	{
    		zeroOffset = AppPrefs.getInstance().getHoldEmfValue();
    	}   	
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( metrics );
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		// Keeps the shorter screen side, so the square gauge fits in either orientation.
		if (screenWidth > screenHeight) screenWidth = screenHeight;

		sensorManager = (SensorManager)getSystemService( Context.SENSOR_SERVICE );
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the screen stays dimly lit only while
		// the meter is in the foreground.
		this.wakeLock = pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");		
		
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			portrait = false;
		}
		LinearLayout linl =  (LinearLayout) findViewById(R.id.linl);       
		gaugeView = new EmfGaugeView( this, this );
		// Makes the gauge a square with a side of the shorter screen side.
		gaugeView.setLayoutParams( new ViewGroup.LayoutParams(screenWidth, screenWidth) );
		linl.addView( gaugeView );
		final TextView tView = (TextView) findViewById( R.id.value );
		final TextView tLevel = (TextView) findViewById( R.id.txemf );

		final String[] msgs =	{ 
									getResources().getText( R.string.emf1).toString(),
									getResources().getText( R.string.emf2  ).toString(),
									getResources().getText( R.string.emf3 ).toString(),
									getResources().getText( R.string.emf4  ).toString()
								};
		Typeface font = Typeface.createFromAsset( getAssets(), "fonts/lcd.ttf" );
		tView.setTypeface( font );

		final Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		// The updater is a Thread object that is only posted to handler and never started, so its
		// run executes on the main thread.
		refreshTask = new EmfGaugeUpdater(this,tView,tLevel,msgs,v)  ;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		this.sensorManager.unregisterListener( this );
		analytics.stopSession();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Release pairs with the acquire in onResume, so every pause must follow a resume.
		this.wakeLock.release();
		this.sensorManager.unregisterListener( this );
		handler.removeCallbacks(refreshTask);
		

	}

    @Override
	protected void onResume()
	{
		super.onResume();
		
		sensorManager.registerListener( this, sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ),  SensorManager.SENSOR_DELAY_UI );
		// Removing before posting leaves at most one pending refresh when onResume runs again.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 0);
		this.wakeLock.acquire();
	}



	
	public void onSensorChanged( SensorEvent event )
	{
		if( event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD )
			{
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// Magnitude of the three-axis vector times 10; x = 30, y = 40, z = 0 gives 500.
				currentValue = (float) Math.sqrt( x * x + y *y  + z*z ) * 10;
					// Min and max follow the raw magnitude, before smoothing.
					if (currentValue > maxValue)
					{
						maxValue=currentValue;
					}
					if (currentValue < minValue)
					{
						minValue=currentValue;
					}
					// A minimum more than 500 below the zero is pulled back up to the zero.
					if (minValue < zeroOffset-500)
					{ 
						minValue=0+zeroOffset;
					}
					// Averages with the previous value, so a step from 400 to 600 shows 500 and
					// then 550; the very first sample is halved, since smoothedValue starts at 0.
					currentValue = (currentValue + smoothedValue) / 2;
					// A smoothed value more than 500 below the zero is clamped to the zero.
					if (currentValue - zeroOffset < -500)
					{ 
						currentValue = 0+zeroOffset;
					}
					smoothedValue = currentValue;
			}
		
	}


	public void share (View v)
	{
		String minE,maxE;
		minE = "Min";
		maxE = "Max";
		// Min and max are shared relative to zeroOffset and rounded to whole mG, next to the text
		// currently shown in the value view.
		String msgTxt = "Value EMF: " + ((TextView)findViewById(R.id.value)).getText().toString() + "\n" + minE + ": " + String.format( "%.0f",  minValue- zeroOffset ) + " mG\n" + maxE + ": " + String.format( "%.0f",  maxValue - zeroOffset) +" mG";
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, msgTxt);
		startActivity(Intent.createChooser(sendIntent,  "Share..."));
		
	}
	
}
