/*
 * Starts the telemetro screen in two halves: the worker thread starts an analytics session, loads
 * preferences into activity fields and fetches the SensorManager, then onPostExecute on the UI
 * thread builds the layout, shows or hides the ad banner, wires the height field, creates the
 * camera preview helper and adds a full-screen gauge view. The one-element adsEnabled array
 * carries the ad flag from the worker to onPostExecute.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

class TelemetroInitTask extends AsyncTask<Void,Void,String> {

    final telemetro activity;
    final Context context;
    final boolean[] adsEnabled;

    TelemetroInitTask(telemetro activity, Context context, boolean[] adsEnabled) {
        this.activity = activity;
        this.context = context;
        this.adsEnabled = adsEnabled;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // The worker thread runs at display priority while it loads preferences and starts
        // analytics.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

        activity.tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        activity.tracker.startNewSession("UA-XXXXXXX-X", 10, context);
        activity.tracker.trackPageView("/Telemetro");

        AppPrefs.getInstance().initWith(activity.getApplicationContext());
        activity.isPro = AppPrefs.getInstance().getPro();
        adsEnabled[0] = AppPrefs.getInstance().shouldShowAds();
        activity.metric = AppPrefs.getInstance().isMetric();
        activity.useYAxis = AppPrefs.getInstance().isTablet();
        activity.lastAngle = AppPrefs.getInstance().getTelCalibration();

        activity.height = AppPrefs.getInstance().getTelHeight();
        activity.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Setting isRunning releases the wait loop in TelemetroSensorRegisterTask, so it must happen in
        // onPostExecute.
        activity.isRunning = true;
        activity.setContentView(R.layout.telemetro);
        AppUtils.animateView(activity.findViewById(android.R.id.content), R.anim.fade_in, context);

        // The banner is loaded into the R.id.ads layout; when ads are off that layout is hidden so
        // it takes no space.
        if (adsEnabled[0]) {
            final AdManager manager = new AdManager();
            manager.loadBanner((Activity) context, (LinearLayout) activity.findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
        } else {
            ((LinearLayout) activity.findViewById(R.id.ads)).setVisibility(View.GONE);
        }

        final EditText input = (EditText) activity.findViewById(R.id.tvh);
        // The field starts with the stored height, and InputKeyListener writes each parsed number
        // back on key events.
        input.setText(String.valueOf(activity.height));
        input.setOnKeyListener(new InputKeyListener(this, input));

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        activity.screenWidth = metrics.widthPixels;
        activity.screenHeight = metrics.heightPixels;

        telemetro.previewSurface = (SurfaceView) activity.findViewById(R.id.PREVIEW);
        activity.previewHelper = new CameraPreview(context, telemetro.previewSurface);

        activity.unusedCounter = 1;
        // With unusedCounter set to 1, cameraId is 1 % 1 = 0.
        activity.cameraId = activity.unusedCounter % activity.unusedCounter;

        LinearLayout gaugeLayout = (LinearLayout) activity.findViewById(R.id.linl);
        activity.gaugeView = new TelemetroGaugeView(activity, context);
        // The gauge takes the full screen size in pixels read above, whatever its parent's size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(activity.screenWidth, activity.screenHeight);
        activity.gaugeView.setLayoutParams(params);

        gaugeLayout.addView(activity.gaugeView);
        // Touches on the gauge container go to activity.handleTouch and are always consumed.
        gaugeLayout.setOnTouchListener(new TouchForwardListener(this));
    }
}
