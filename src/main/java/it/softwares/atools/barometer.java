package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Screen for the pressure sensor; each reading is averaged into pressure and drawn by
 * BarometerView, while location updates fill the position fields.
 */
public class barometer extends Activity implements SensorEventListener,
		LocationListener {

	double speed;
	SensorManager sensorManager;
	String fileName;
	String providerName, previousProvider;
	int screenWidth = 0;
	private int screenHeight = 0;
	private boolean portrait = true;
	boolean metric;
	Long timestamp;
	float pressure;
	private float lastPressure;
	boolean playing = true;
	private int mode = 1;
	private final String[] labels = new String[5];
	private final String[] values = new String[5];
	String[] units = new String[5];
	boolean running = false;
	private boolean pressureAvailable = true;
	int counter = 0;
	BarometerView barometerView;
	Thread redrawThread, locationThread;
	final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MM-yyyy hh.mm.ss");
	static GeomagneticField geomagneticField = null;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	LocationManager locationManager;
	double latitude;
	double longitude;
	double altitude;
	double accuracy;
	// set by BarometerLastLocationTask, spun on by BarometerSensorRegisterTask on another thread
	volatile boolean sensorReady;
	String statusText;

	public void close(View v) {
		finish();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GA
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		// Tracker setup must precede the page call below and the d() call in onDestroy, which
		// assume an initialised tracker.
		tracker.startNewSession("UA-XXXXXXX-X", 10, this);
		tracker.trackPageView("/Barometer");
		// END GA

		setContentView(R.layout.barometer);

		View v = findViewById(android.R.id.content);
		AppUtils.animateView(v, R.anim.fade_in, this);

		// INIT PREF CLASS
		AppPrefs.getInstance().initWith(getApplicationContext());

		// CHECK IF PRO OR NOT
		AppPrefs.getInstance().getPro();

		// ADS
		boolean showAds = AppPrefs.getInstance().shouldShowAds();

		metric = AppPrefs.getInstance().isMetric();

		if (showAds) {
			AdManager adManager = new AdManager();
			LinearLayout layout = (LinearLayout) findViewById(R.id.ads);
			adManager.loadBanner(this, layout, com.google.android.gms.ads.AdSize.SMART_BANNER);

		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.ads);
			layout.setVisibility(View.GONE);
		}

		// GET SCREEN SIZE
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		// CHECK FOR PRESSURE SENSOR
		pressureAvailable = ((SensorManager) getSystemService(SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_PRESSURE) != null;

		// PRESSURE SENSOR MISSING ALERT
		if (!pressureAvailable) {
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage(getResources().getText(R.string.nolux));
			alertDialog.show();
		}

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// portrait stays true for every orientation except landscape, including square or
		// undefined.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			portrait = false;

		// init Main Linear Layout
		LinearLayout main = (LinearLayout) this.findViewById(R.id.linl);

		// COMPASS VIEW
		barometerView = new BarometerView(this, this);
		// The view is sized to the whole display, not the content area, so it can extend under the
		// ads strip.
		barometerView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));

		// ADD COMPASS TO MAIN LAYOUT
		main.addView(barometerView);

		// COMPASS REFRESH LOOP
		redrawThread = new InvalidateLoop(this);

		// GPS LOCATION RETREIVAL
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// LIST AVAILABLE PROVIDERS
		List<String> providers = locationManager.getAllProviders();

		// WITH GOOD ACCURACY
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);

		// GPS LOCATION REFRESH LOOP
		locationThread = new ProviderRefreshThread(this, criteria, providers);

		// GET THE LAST KNOWN POSITION FROM LIST OF PROVIDERS
		new BarometerLastLocationTask(this, providers).execute(new Void[0]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Listeners are also removed in onPause; removing an unregistered listener again is
		// harmless.
		sensorManager.unregisterListener(this);
		// GA
		tracker.stopSession();
		// END GA
	}

	@Override
	public void onLocationChanged(Location location) {

		new LocationReadTask(this, location).execute(new Void[0]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		// redrawThread is removed from uiHandler here, so any loop that reposts itself must use
		// uiHandler for this to stop it.
		uiHandler.removeCallbacks(redrawThread);
		locationManager.removeUpdates(this);
	}

	final Handler uiHandler = new Handler();
	final Handler refreshHandler = new Handler();

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sensor registration runs on every resume because onPause always unregisters it.
		new BarometerSensorRegisterTask(this, this).execute(new Void[0]);

	}

	@Override
	public void onSensorChanged(SensorEvent ev) {

		if (ev.sensor.getType() == Sensor.TYPE_PRESSURE) {
			// Each pressure event is averaged with the previous result, an exponential smoothing:
			// 1000 then 1010 gives 1005, then 1010 gives 1007.5. The first event seeds lastPressure,
			// so it is shown as read.
			if (lastPressure == 0)
				lastPressure = ev.values[0];
			pressure = (ev.values[0] + lastPressure) / 2;
			lastPressure = pressure;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Toggles only the icon and the playing flag; whoever reads playing decides what pausing
	 * means.
	 */
	public void pp(View v) {

		ImageButton button = (ImageButton) findViewById(R.id.plpa);

		if (playing) {

			button.setImageResource(R.drawable.play);

			playing = false;

		} else {

			button.setImageResource(R.drawable.pause);

			playing = true;

		}

	}

	public void setM1(View v) {
		mode = 1;
	}

	public void setM2(View v) {
		mode = 2;
	}

}
