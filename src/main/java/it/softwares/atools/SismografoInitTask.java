/*
 * First of two setup tasks for the seismograph screen. In the background it raises thread
 * priority, stores the display's pixel width and height in sismografo.sampleCount and
 * pendingCount, and fetches the SensorManager. On the UI thread it builds the SeismoView, sizes it
 * to full width and height / 2.8, adds it to the linl layout, and sets graphReady.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class SismografoInitTask extends AsyncTask<Void, Void, String> {
	final sismografo sismografo;
	final Context context;
	SismografoInitTask(sismografo s, Context ctx){
		sismografo = s;
		context = ctx;
	}
	protected String doInBackground(Void... params) {
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		DisplayMetrics dm = new DisplayMetrics();
		sismografo.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// SeismoRenderer sizes its bitmap and trace from these values, so they must be set before
		// onPostExecute constructs the view.
		sismografo.sampleCount = dm.widthPixels;
		sismografo.pendingCount = dm.heightPixels;
		sismografo.sensorManager = (SensorManager)sismografo.getSystemService(Context.SENSOR_SERVICE);
		return null;
	}
	protected void onPostExecute(String result) {
		LinearLayout linl = (LinearLayout) sismografo.findViewById(R.id.linl);
		sismografo.sensorGraph = new SeismoView(sismografo, context);     
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(sismografo.sampleCount, (int)(sismografo.pendingCount/2.8f));
		sismografo.sensorGraph.setLayoutParams(lp);
		linl.addView(sismografo.sensorGraph);
		// This flag releases the wait in SismografoSensorRegisterTask, so it is set only after
		// sensorGraph exists.
		sismografo.graphReady = true;
	}
};
