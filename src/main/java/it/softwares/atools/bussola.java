/*
 * Compass activity that draws a CompassView, optionally over a camera preview, from gravity or
 * accelerometer readings, magnetic-field readings and location updates. onSensorChanged turns each
 * matched pair of readings into smoothed azimuth and pitch fields. It also starts or stops the
 * preview by how the device is held, when the camera option is on. onCreate reads preferences,
 * sizes the views to the screen and builds the redraw and location-polling threads. onResume takes
 * a wake lock and starts a BussolaSensorRegisterTask. onPause releases the lock, unregisters this
 * listener, drops pending callbacks and location updates, and releases the camera.
 */
package it.softwares.atools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class bussola extends Activity implements SensorEventListener, LocationListener {
    private SurfaceView preview;
    LocationManager locationManager;
    SensorManager sensorManager;
    CompassView compassView;
    Camera camera;
    CameraPreview cameraPreview;
    private float rawX;
    private float rawY;
    private float rawZ;
    /**
     * These are running sums for the accelerometer averaging in onSensorChanged, used only when
     * AppPrefs reports no gravity sensor.
     */
    private float sumX = 0.0f;
    private float sumY = 0.0f;
    private float sumZ = 0.0f;
    private int sampleCount = 0;
    /**
     * Scratch accumulator shared by the azimuth and pitch averages; each of them resets it to 0
     * after use.
     */
    private float tempSum = 0.0f;
    String fixTimeText;
    String locality;
    Geocoder geocoder;
    /**
     * When this is non-null and declination is enabled, its declination is subtracted from each
     * azimuth. It is static, so every instance shares it.
     */
    static GeomagneticField geomagneticField = null;
    float[] accelerometerValues;
    float[] geomagneticValues;
    double latitude;
    double longitude;
    double altitude;
    double accuracy;
    double speed;
    double startLatitude;
    double startLongitude;
    private PowerManager.WakeLock wakeLock;
    final Handler uiHandler = new Handler();
    final Handler delayHandler = new Handler();
    Thread redrawTask;
    Thread locationTask;
    float azimuth;
    private boolean cameraEnabled;
    String providerName;
    String sourceName;
    float pitch;
    private float currentAzimuth;
    int previewWidth = 0;
    int previewHeight = 0;
    boolean rotated = false;
    int cooldownTicks = 0;
    /**
     * Filled by SensorManager.getOrientation with azimuth, pitch and roll in radians. It is
     * static, so instances share it.
     */
    private static float[] orientationAngles = new float[3];
    int counter = 0;
    private int previewState;
    private int flagState;
    boolean metric;
    /**
     * Declared volatile so that a write from one thread is seen by readers on another.
     */
    volatile boolean lastLocationReady = false;
    final SimpleDateFormat timestampFormat = new SimpleDateFormat("dd-MM-yyyy hh.mm.ss");
    boolean previewRunning = false;
    private boolean declinationEnabled = true;
    /**
     * Once set, this blocks any further preview start or stop in onSensorChanged; nothing in this
     * class sets it back to false.
     */
    boolean switchCooldown = false;
    ArrayList azimuthHistory = new ArrayList();
    ArrayList pitchHistory = new ArrayList();
    Long lastFixTime;
    double distance;
    private com.google.android.apps.analytics.GoogleAnalyticsTracker analytics;

    /**
     * Each case spans 22.5 degrees, and labels come in pairs, so each label covers 45 degrees; N
     * takes 0–22.5 and 337.5–360. For example, 100 gives 100 / 22.5 = 4, so the result is "100°
     * E". For 359.5, subtracting 360 gives -0.5, which truncates to case 0 and returns "0° N".
     */
    final String directionName(float f) {
        if (f > 359.0f) {
            f -= 360.0f;
        }
        String str = "";
        switch ((int) (f / 22.5f)) {
            case 0:
            case 15:
                str = "N";
                break;
            case 7:
            case 8:
                str = "S";
                break;
            case 9:
            case 10:
                str = "SW";
                break;
            case 11:
            case 12:
                str = "W";
                break;
            case 13:
            case 14:
                str = "NW";
                break;
            case 1:
            case 2:
                str = "NE";
                break;
            case 3:
            case 4:
                str = "E";
                break;
            case 5:
            case 6:
                str = "SE";
                break;
        }
        return ((int) f) + "\u00b0 " + str;
    }

    final void lookupAddress() {
        new ReverseGeocodeTask(this, this).execute(new Void[0]);
    }

    /**
     * The supported sizes are matched against height and width in swapped order. The SurfaceView
     * is then given the screen width and a height scaled by the chosen size's aspect ratio. For
     * example, 640x480 on a 720-pixel-wide screen gives 720x960. Any failure is reported and
     * leaves the remaining steps undone.
     */
    final void startCamera() {
        try {
            this.camera = Camera.open();
            // The camera image is landscape, so in portrait it is
            // turned 90 degrees.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setCameraOrientation(this.camera, 90);
            }
            this.cameraPreview.setCamera(this.camera);
            Camera.Parameters parameters = this.camera.getParameters();
            ArrayList<Camera.Size> supportedPreviewSizes = (ArrayList) parameters.getSupportedPreviewSizes();
            ViewGroup.LayoutParams layoutParams = preview.getLayoutParams();
            Camera.Size optimalPreviewSize = AppUtils.getOptimalPreviewSize(supportedPreviewSizes, this.previewHeight, this.previewWidth);
            float f = (float) optimalPreviewSize.width / optimalPreviewSize.height;
            layoutParams.width = this.previewWidth;
            layoutParams.height = (int) (f * this.previewWidth);
            preview.setLayoutParams(layoutParams);
            parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }

    /**
     * The method is looked up by reflection. If it is absent, getMethod throws
     * NoSuchMethodException rather than returning null, so that case ends in reportBug.
     */
    void setCameraOrientation(Camera camera, int i) {
        try {
            Method method = camera.getClass().getMethod("setDisplayOrientation", Integer.TYPE);
            if (method != null) {
                method.invoke(camera, Integer.valueOf(i));
            }
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }

    public void close(View view) {
        finish();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.analytics = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        this.analytics.startNewSession("UA-XXXXXXX-X", 10, this);
        this.analytics.trackPageView("/Bussola");
        setContentView(R.layout.bussola);
        AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);
        // This starts false, so if reading the preferences throws, the ad area is hidden.
        boolean z = false;
        try {
            AppPrefs.getInstance().initWith(getApplicationContext());
            AppPrefs.getInstance().getPro();
            z = AppPrefs.getInstance().shouldShowAds();
            this.cameraEnabled = AppPrefs.getInstance().isBsCamEnabled();
            this.declinationEnabled = AppPrefs.getInstance().isBrealEnabled();
            this.metric = AppPrefs.getInstance().isMetric();
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
        if (z) {
            new AdManager().loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
        } else {
            ((LinearLayout) findViewById(R.id.ads)).setVisibility(View.GONE);
        }
        AppPrefs.getInstance().initWith(getApplicationContext());
        // Tablets take the rotated path. In onSensorChanged this swaps the x and y axes and shifts
        // pitch by 90 degrees.
        this.rotated = AppPrefs.getInstance().isTablet();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.previewWidth = displayMetrics.widthPixels;
        this.previewHeight = displayMetrics.heightPixels;
        // A dim wake lock keeps the screen on while the compass
        // is shown. It is acquired in onResume and released in onPause.
        this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");
        preview = (SurfaceView) findViewById(R.id.PREVIEW);
        this.cameraPreview = new CameraPreview(this, preview);
        this.previewState = 1;
        // previewState is 1, so flagState is 1 % 1 = 0.
        this.flagState = this.previewState % this.previewState;
        this.sensorManager = (SensorManager) getSystemService("sensor");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linl);
        this.compassView = new CompassView(this, this);
        this.compassView.setLayoutParams(new ViewGroup.LayoutParams(this.previewWidth, this.previewHeight));
        linearLayout.addView(this.compassView);
        // Created here but not started; onPause removes it from uiHandler, just as it removes
        // locationTask from delayHandler.
        this.redrawTask = new CompassRedrawThread(this);
        this.locationManager = (LocationManager) getSystemService("location");
        List<String> providers = this.locationManager.getAllProviders();
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        this.locationTask = new LocationProviderPoller(this, criteria, providers);
        new BussolaLastLocationTask(this, providers).execute(new Void[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.sensorManager.unregisterListener(this);
        this.analytics.stopSession();
    }

    /**
     * This undoes onResume. The wake lock release pairs with its acquire there. The camera is
     * detached from the preview before it is released and the field is nulled.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.wakeLock.release();
        this.sensorManager.unregisterListener(this);
        this.uiHandler.removeCallbacks(this.redrawTask);
        this.delayHandler.removeCallbacks(this.locationTask);
        this.locationManager.removeUpdates(this);
        if (this.camera != null) {
            this.cameraPreview.setCamera(null);
            this.camera.release();
            this.camera = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The accelerometer and gravity sensors are both treated as the gravity
        // vector.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            try {
                if (this.rotated) {
                    this.rawX = sensorEvent.values[1];
                    this.rawY = -sensorEvent.values[0];
                    this.rawZ = sensorEvent.values[2];
                } else {
                    this.rawX = sensorEvent.values[0];
                    this.rawY = sensorEvent.values[1];
                    this.rawZ = sensorEvent.values[2];
                }
                // Without a gravity sensor, readings are summed, and every 21st event replaces the
                // current one with sum / 20. The first cycle sums counts 0 to 20, which is 21
                // readings. After the reset, the increment makes the count 1, so later cycles sum
                // 20. These averaged values feed only the upright test below; orientation uses the
                // event's own values.
                if (!AppPrefs.getInstance().hasGravitySensor()) {
                    if (this.sampleCount <= 20) {
                        this.sumX += this.rawX;
                        this.sumY += this.rawY;
                        this.sumZ += this.rawZ;
                    } else {
                        this.rawX = this.sumX / (this.sampleCount - 1);
                        this.rawY = this.sumY / (this.sampleCount - 1);
                        this.rawZ = this.sumZ / (this.sampleCount - 1);
                        this.sampleCount = 0;
                        this.sumX = 0.0f;
                        this.sumY = 0.0f;
                        this.sumZ = 0.0f;
                    }
                    this.sampleCount++;
                }
                // A z reading between -4 and 4 means little gravity lies across the screen, so the
                // device is held upright. Only the first start or stop happens, because each one
                // sets switchCooldown.
                if (this.rawZ < 4.0f && this.rawZ > -4.0f && this.cameraEnabled) {
                    if (!this.previewRunning && !this.switchCooldown) {
                        try {
                            preview.setVisibility(View.VISIBLE);
                            this.cameraPreview.startPreview(this.camera);
                            this.camera.startPreview();
                            this.previewRunning = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.reportBug(e);
                        } finally {
                            // Set even when starting the preview fails. While switchCooldown stays
                            // true, this method makes no further preview toggle.
                            this.switchCooldown = true;
                        }
                    }
                } else if (this.previewRunning && !this.switchCooldown) {
                    this.camera.stopPreview();
                    preview.setVisibility(View.INVISIBLE);
                    this.previewRunning = false;
                    this.switchCooldown = true;
                }
            } catch (Exception e2) {
                AppUtils.reportBug(e2);
            }
        }
        // These fields hold the event arrays themselves, and both must be set before an
        // orientation is computed.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            this.accelerometerValues = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.geomagneticValues = sensorEvent.values;
        }
        if (this.accelerometerValues != null && this.geomagneticValues != null) {
            float[] fArr = new float[9];
            float[] fArr2 = new float[9];
            // getRotationMatrix returns false when it cannot build a matrix. The stored pair is
            // then kept for the next event, because it is cleared only on success.
            if (SensorManager.getRotationMatrix(fArr, new float[9], this.accelerometerValues, this.geomagneticValues)) {
                SensorManager.remapCoordinateSystem(fArr, SensorManager.AXIS_X, SensorManager.AXIS_Y, fArr2);
                SensorManager.getOrientation(fArr2, orientationAngles);
                // getOrientation's azimuth runs from -180 to 180 degrees, so 360 minus it lies in
                // 180–540, and % 360 brings it into 0–360. For example, 90 becomes 270 and -90
                // becomes 90.
                this.currentAzimuth = Math.abs(360.0f - ((float) Math.toDegrees(orientationAngles[0]))) % 360.0f;
                if (geomagneticField != null && this.declinationEnabled) {
                    // The result is not wrapped, so 1 degree minus a 3-degree declination gives
                    // -2.
                    this.currentAzimuth -= (float) geomagneticField.getDeclination();
                }
                // A gap over 200 degrees from the smoothed value clears the history and jumps
                // straight to the new reading. An example is 355 against 5 across north, where old
                // and new readings would otherwise be averaged.
                if (Math.abs(this.currentAzimuth - this.azimuth) > 200.0f) {
                    this.azimuthHistory.clear();
                    this.azimuth = this.currentAzimuth;
                }
                // moving average over the last 8 azimuth readings
                this.azimuthHistory.add(Float.valueOf(this.currentAzimuth));
                // The list reaches 9 entries, is averaged over its newest 8, and then drops the
                // oldest, so it stays at 8. The first 8 readings pass through unsmoothed.
                if (this.azimuthHistory.size() > 8) {
                    for (int i = 0; i < 8; i++) {
                        this.tempSum += ((Float) this.azimuthHistory.get((this.azimuthHistory.size() - i) - 1)).floatValue();
                    }
                    this.azimuth = (this.tempSum / 8.0f) % 360.0f;
                    this.tempSum = 0.0f;
                    this.azimuthHistory.remove(0);
                } else {
                    this.azimuth = this.currentAzimuth;
                }
                try {
                    // While the preview runs, currentAzimuth is reused to hold the pitch in
                    // degrees; the rotated layout subtracts 90.
                    if (this.previewRunning) {
                        if (this.rotated) {
                            this.currentAzimuth = ((float) Math.toDegrees(orientationAngles[1])) - 90.0f;
                        } else {
                            this.currentAzimuth = (float) Math.toDegrees(orientationAngles[1]);
                        }
                    }
                    // As for the azimuth, a jump over 200 degrees from the last stored reading drops
                    // the history.
                    if (!this.pitchHistory.isEmpty() && Math.abs(this.currentAzimuth
                            - ((Float) this.pitchHistory.get(this.pitchHistory.size() - 1)).floatValue()) > 200.0f) {
                        this.pitchHistory.clear();
                        this.pitch = this.currentAzimuth;
                    }
                    this.pitchHistory.add(Float.valueOf(this.currentAzimuth));
                    // Once 8 entries exist, pitch is the mean of the newest 5 and the oldest entry
                    // is dropped, which holds the list at 7.
                    if (this.pitchHistory.size() > 7) {
                        for (int i2 = 0; i2 < 5; i2++) {
                            this.tempSum += ((Float) this.pitchHistory.get((this.pitchHistory.size() - i2) - 1)).floatValue();
                        }
                        this.pitch = this.tempSum / 5.0f;
                        this.tempSum = 0.0f;
                        this.pitchHistory.remove(0);
                    } else {
                        this.pitch = this.currentAzimuth;
                    }
                    // This uses the unswapped event x value. A negative x mirrors the pitch, so 30
                    // becomes 150.
                    if (this.accelerometerValues[0] < 0.0f) {
                        this.pitch = 180.0f - this.pitch;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    AppUtils.reportBug(e3);
                }
                // Clearing both means the next orientation needs a fresh reading of each kind.
                this.accelerometerValues = null;
                this.geomagneticValues = null;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The location is passed to a LocationUpdateTask rather than processed inside this
        // callback.
        new LocationUpdateTask(this, location).execute(new Void[0]);
    }

    @Override
    public void onProviderDisabled(String str) {
    }

    @Override
    public void onProviderEnabled(String str) {
    }

    @Override
    public void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired here and released in onPause, so each resume must be followed by a pause before
        // the next acquire.
        this.wakeLock.acquire();
        new BussolaSensorRegisterTask(this, this).execute(new Void[0]);
    }

    public void share(View view) {
        String str = null;
        if (this.altitude != 0.0d) {
            str = ((String) null) + "Altitude." + this.altitude;
        }
        if (this.speed > 0.0d) {
            String str2 = str + " Speed." + this.speed;
        }
        // Only this maps link with the current latitude and longitude is shared; it goes through a
        // chooser to any text/plain ACTION_SEND handler.
        String str3 = "\nhttps://maps.google.com/maps?q=" + this.latitude + ",+" + this.longitude;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", str3);
        startActivity(Intent.createChooser(intent, "Share..."));
    }
}
