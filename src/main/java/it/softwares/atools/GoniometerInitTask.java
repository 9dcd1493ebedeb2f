/*
 * Sets up the goniometer in two phases. On a pool thread it starts an analytics session, copies
 * the tablet, gyroscope and magnetometer flags from AppPrefs, measures the display and gets the
 * sensor service. On the UI thread it then marks init done, warns when there is no gyroscope, and
 * adds a GoniometerView sized to the display. AppPrefs must already have had initWith called,
 * since its getters read the preferences directly.
 */
package it.softwares.atools;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class GoniometerInitTask extends AsyncTask {
	final goniometro activity;
	final Context context;
	final LinearLayout layout;
	
	GoniometerInitTask(goniometro activity, Context context, LinearLayout layout) {
		this.activity = activity;
		this.context = context;
		this.layout = layout;
	}
	
	protected String initInPool(Void... params) {
		// Raises the pool thread's priority for this setup work.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		activity.tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
         // Starts a tracker session tied to this context, then records a page view for the
         // goniometer screen.
         activity.tracker.startNewSession(
				"UA-XXXXXXX-X",
				 10,
				context);

        activity.tracker.trackPageView("/Goniometro");
		
		activity.landscape = AppPrefs.getInstance()
				.isTablet();
		goniometro.gyroEnabled = AppPrefs.getInstance()
				.hasGyroscope();
		goniometro.magnetometerEnabled = AppPrefs.getInstance()
        		.hasMagnetometer();
		
		// Uses the full display size in pixels; these values later size the view added in
		// onInitDone.
		DisplayMetrics mets = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(mets);

		activity.viewWidth = mets.widthPixels;
		activity.viewHeight = mets.heightPixels;
		activity.sensorManager= (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

        return null;	
    }  
    
    protected void onInitDone(String value) {
  
        activity.initDone=true;
        
        // The orientation flag is only read when the gyroscope is off; otherwise that static field
        // keeps whatever value it had.
        if(!goniometro.gyroEnabled){
    		
        	AlertDialog errorDialog;
    		AlertDialog.Builder errorBuilder;
    		errorBuilder = new AlertDialog.Builder(context);
    		errorDialog = errorBuilder.create();
    		
    		errorDialog.setMessage(activity.getResources().getText(R.string.nogiro));
    		errorDialog.setCanceledOnTouchOutside(true);   
    		
    		errorDialog.show();
        	
        	goniometro.orientationEnabled=AppPrefs.getInstance()
    				.hasOrientation();
       	}
            
           // Built here on the UI thread, after the background phase has filled in the size and
           // sensor fields, because views must be created and attached on that thread.
           activity.goniometerView= new GoniometerView(activity, context);
            activity.goniometerView.setLayoutParams(new ViewGroup.LayoutParams(activity.viewWidth,
					activity.viewHeight));
          
             layout.addView(activity.goniometerView);
            

        
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The result is always null, so onInitDone receives a null String.
		return initInPool();
	}

	@Override
	protected void onPostExecute(Object result) {
		onInitDone((String)result);
	}
       
}
