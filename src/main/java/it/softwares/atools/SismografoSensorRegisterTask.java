/*
 * Starts live updates once the graph exists. In the background it waits for graphReady, registers
 * the context as an accelerometer listener at the SENSOR_DELAY_GAME rate, and starts
 * sismografo.updater on the handler.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Process;

class SismografoSensorRegisterTask extends AsyncTask<Void, Void, String> {
	final sismografo sismografo;
	final Context context;
	SismografoSensorRegisterTask(sismografo s, Context ctx){
		sismografo = s;
		context = ctx;
	}
	protected String doInBackground(Void... params) {
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		// Wait until the graph view has been created
		while (!sismografo.graphReady){
		}
		// context must implement SensorEventListener, or this cast throws ClassCastException.
		sismografo.sensorManager.registerListener((SensorEventListener) context, sismografo.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// Clearing pending callbacks first leaves a single updater loop even if this task runs
		// again.
		sismografo.handler.removeCallbacks(sismografo.updater);		
		sismografo.handler.postDelayed(sismografo.updater, 0);
		return null;
	}
	protected void onPostExecute(String result) {

	}
};
