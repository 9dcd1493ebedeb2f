/*
 * Shows accelerometer readings in G with a running maximum and minimum per axis. onResume
 * registers for the fastest accelerometer rate and takes a dim-screen wake lock, and onPause
 * releases both, so the two must stay paired. Each sensor event subtracts a rest reference
 * captured from the first event after start or calibration, remaps the axes to the screen,
 * averages three samples, and updates the labels and the gauge view from those averages. calibra
 * clears the reference, sums, extremes and history so that the next event starts over.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class gmeter extends Activity implements SensorEventListener{

	private String tabPadding;
	private SensorManager sensorManager;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker analyticsTracker;
	private PowerManager.WakeLock wakeLock;
	int width = 0;
	private int height = 0;
	private GmeterView gmeterView;
	private boolean rotationLocked = false;
	private final Handler handler = new Handler();
	private int sampleCount = 0;
	/**
	 * Buffers of 500 entries; calibra replaces both with new zero-filled arrays.
	 */
	float[] historyX = new float[500], historyY = new float[500];
	/**
	 * Rest reference in raw m/s²; all three at zero means none has been captured yet.
	 */
	private float offsetX, offsetY, offsetZ;
	private float deltaX,deltaY,deltaZ,sumX,sumY,sumZ;
	/**
	 * Extremes of the averages in raw units; since they start at 0, maxima record only positive
	 * averages and minima only negative ones.
	 */
	float maxX, maxY;
	private float maxZ;
	float minX, minY;
	private float minZ;
	float averageX, averageY, averageZ;
	
	
	
	
	/**
	 * Zeroing the offsets makes the next sensor event capture a fresh rest reference, because
	 * onSensorChanged treats all-zero offsets as unset. The sums and means taken against the old
	 * reference are dropped with them, so none is recorded as a new maximum or minimum.
	 */
	public void calibra(View view){
		offsetX = offsetY = offsetZ = 0;
		sampleCount = 0;
		sumX = sumY = sumZ = averageX = averageY = averageZ = 0;
		TextView maxXView = (TextView) findViewById(R.id.gmaxX);
		TextView maxYView = (TextView) findViewById(R.id.gmaxY);
		TextView maxZView = (TextView) findViewById(R.id.gmaxZ);
		TextView minXView = (TextView) findViewById(R.id.gminX);
		TextView minYView = (TextView) findViewById(R.id.gminY);
		TextView minZView = (TextView) findViewById(R.id.gminZ);
		
		maxXView.setText("0.0 G");
		maxYView.setText("0.0 G");
		maxZView.setText("0.0 G");
		minXView.setText("0.0 G");
		minYView.setText("0.0 G");
		minZView.setText("0.0 G");
		// Extremes return to 0 so that they match the "0.0 G" labels set above.
		maxX = maxY = maxZ = minX = minY = minZ = 0;
		historyX = new float[500];
		historyY = new float[500];
	}
	
	public void close (View v){
		finish();
	}
	
	 public void onAccuracyChanged (Sensor sensor, int accuracy){
		 //do nothing
	 } 
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        analyticsTracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
	        // The session started here is stopped in onDestroy.
	        analyticsTracker.startNewSession("UA-XXXXXXX-X", 10, this);
	        analyticsTracker.trackPageView("/Gmeter");

	        setContentView(R.layout.gmeter);
	        
	        AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);
	        AppPrefs.getInstance().initWith(getApplicationContext());
	    	
	    	AppPrefs.getInstance().getPro(); 
	    	// The banner is loaded only when the prefs say ads should show; otherwise its
	    	// container is set to GONE and takes no space.
	    	if (AppPrefs.getInstance().shouldShowAds()) { // load adView
        		AdManager adManager = new AdManager();
        		adManager.loadBanner(this, (LinearLayout)findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
        	}
        	else {
        		LinearLayout adView = (LinearLayout)findViewById(R.id.ads);
        		adView.setVisibility(View.GONE);
        	}

			AppPrefs.getInstance().initWith(getApplicationContext());
			// The tablet flag selects which pair of axis mappings onSensorChanged uses.
			rotationLocked = AppPrefs.getInstance().isTablet();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels ;
			height = dm.heightPixels ;
			// width becomes the shorter side, so width == height later holds exactly when the
			// display was not portrait here; e.g. 1920x1080 gives 1080 and 1080.
			if (width > height) width = height;
			
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			final PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
	        // Dim-screen lock keeps the display on while readings run; acquired in onResume and
	        // released in onPause.
	        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");
	        LinearLayout Flinl = (LinearLayout)findViewById(R.id.linl);
			gmeterView = new GmeterView(this, this);

			// The gauge is width wide and two thirds as tall, with integer division first; e.g.
			// 1080 gives 720.
			gmeterView.setLayoutParams(new ViewGroup.LayoutParams(width,width/3*2));
		
			Flinl.addView(gmeterView);

        			// Font applicati.

					Typeface Thefont = Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf");

					// The LCD font from the assets is applied to the three live labels and the six
					// extreme labels.
					TextView statoxView = (TextView) findViewById(R.id.statox);
					TextView statoyView = (TextView) findViewById(R.id.statoy);
					TextView statozView = (TextView) findViewById(R.id.statoz);
			
					TextView maxXView = (TextView) findViewById(R.id.gmaxX);
					TextView maxYView = (TextView) findViewById(R.id.gmaxY);
					TextView maxZView = (TextView) findViewById(R.id.gmaxZ);
					TextView minXView = (TextView) findViewById(R.id.gminX);
					TextView minYView = (TextView) findViewById(R.id.gminY);
					TextView minZView = (TextView) findViewById(R.id.gminZ);
					
					statoxView.setTypeface(Thefont);
					statoyView.setTypeface(Thefont);
					statozView.setTypeface(Thefont);
					
					maxXView.setTypeface(Thefont);
					maxYView.setTypeface(Thefont);
					maxZView.setTypeface(Thefont);
					minXView.setTypeface(Thefont);
					minYView.setTypeface(Thefont);
					minZView.setTypeface(Thefont);
					
					
	 }

	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Returning false shows no options menu.
	        return false;
	    }
	 
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        sensorManager.unregisterListener(this);
	        analyticsTracker.stopSession();
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	        sensorManager.unregisterListener(this);
	        wakeLock.release();
	    }
	    
	    @Override
	    protected void onResume() {
	        super.onResume();
	        
	        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
	        wakeLock.acquire();
	    }
	    
	    @Override
		public void onSensorChanged(final SensorEvent event) {

			final int sensorType = event.sensor.getType();

			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				
				// The first event after start or calibra becomes the reference, so its own deltas
				// are 0.
				if (offsetX == 0 && offsetY == 0 && offsetZ == 0){
					offsetX = event.values[0];
					offsetY = event.values[1];
					offsetZ = event.values[2];
				}
				// Map the device axes depending on the screen shape and the stored setting
				if (rotationLocked) {
					// The locked and unlocked branches swap which screen shape gets the rotated
					// mapping, where device -Y becomes screen X and device X becomes screen Y; Z
					// is inverted in all four mappings.
					if (width == height) {
						deltaX = event.values[0] - offsetX;
						deltaY = event.values[1] - offsetY;
						deltaZ = -event.values[2] + offsetZ;
					}
					else {
						deltaX = -event.values[1] + offsetY;
						deltaY = event.values[0] - offsetX;
						deltaZ = -event.values[2] + offsetZ;
						
					}
				} 
				else {
					if (width == height) {
						deltaX = -event.values[1] + offsetY;
						deltaY = event.values[0] - offsetX;
						deltaZ = -event.values[2] + offsetZ;
					}
					else {
						deltaX = event.values[0] - offsetX;
						deltaY = event.values[1] - offsetY;
						deltaZ = -event.values[2] + offsetZ;
					}
				}
				
				// Counts 1 to 3 sum three samples and on the next event the sum is divided by
				// sampleCount - 1, which is 3; that event is discarded. Count 0 comes only after a
				// start or calibra and adds the reference event, whose deltas are 0.
				if (sampleCount <= 3){
					sumX += deltaX;
					sumY += deltaY;
					sumZ += deltaZ;
					
				} else {
					// Divides by 3, because the sums hold three samples when sampleCount reaches
					// 4.
					averageX = sumX/(sampleCount - 1);
					averageY = sumY/(sampleCount - 1);
					averageZ = sumZ/(sampleCount - 1);
					sampleCount = 0;
					sumX = sumY = sumZ = 0;					
				}
				sampleCount ++;
			
				TextView maxXView = (TextView) findViewById(R.id.gmaxX);
				TextView maxYView = (TextView) findViewById(R.id.gmaxY);
				TextView maxZView = (TextView) findViewById(R.id.gmaxZ);
				TextView minXView = (TextView) findViewById(R.id.gminX);
				TextView minYView = (TextView) findViewById(R.id.gminY);
				TextView minZView = (TextView) findViewById(R.id.gminZ);
				TextView statoxView = (TextView) findViewById(R.id.statox);
				TextView statoyView = (TextView) findViewById(R.id.statoy);
				TextView statozView = (TextView) findViewById(R.id.statoz);
				
				// Dividing by 9.81 converts m/s² to G; e.g. an average of 14.7 shows "1.5 G", with
				// the decimal mark taken from the default locale.
				if (averageX > maxX) { maxXView.setText((String.format("%.1f", (double)averageX/9.81)).concat(" G"));
					maxX = averageX;
				}
				
				if (averageY > maxY) { maxYView.setText((String.format("%.1f", (double)averageY/9.81)).concat(" G"));
					maxY = averageY;	
					
				}
				
				if (averageZ > maxZ) { maxZView.setText((String.format("%.1f", (double)averageZ/9.81)).concat(" G"));
					maxZ = averageZ;
				}
					
				// A single average can move a maximum or a minimum but never both, because the
				// maximum stays at or above 0 and the minimum at or below 0.
				if (averageX < minX) { minXView.setText((String.format("%.1f", (double)averageX/9.81)).concat(" G"));
					minX = averageX;
				}
				
				if (averageY < minY) { minYView.setText((String.format("%.1f", (double)averageY/9.81)).concat(" G"));
					minY = averageY;
					}
				if (averageZ < minZ) { minZView.setText((String.format("%.1f", (double)averageZ/9.81)).concat(" G"));
					minZ = averageZ;
				}
				// Non-negative values get two tabs after the axis letter, and negative ones get
				// none.
				if (averageX >= 0) { tabPadding = "\t\t"; }
				else { tabPadding = ""; }
					statoxView.setText("X".concat(tabPadding).concat((String.format("%.1f", (double)averageX/9.81)).concat(" G")));
				if (averageY >= 0) { tabPadding = "\t\t"; }
				else { tabPadding = ""; }
					statoyView.setText("Y".concat(tabPadding).concat((String.format("%.1f", (double)averageY/9.81)).concat(" G")));
				if (averageZ >= 0) { tabPadding = "\t\t"; }
				else { tabPadding = ""; }
					statozView.setText("Z".concat(tabPadding).concat((String.format("%.1f", (double)averageZ/9.81)).concat(" G")));
				// The gauge is redrawn on every event, after the averages and extremes have been
				// updated.
				gmeterView.invalidate();
			}}

}
