/*
 * Starts barometer readings once the last-location step has finished. registerSensor spins until
 * owner.sensorReady turns true, then registers the context as listener for the default pressure
 * sensor at UI rate. It restarts the redraw runnable at once and schedules the location runnable
 * after 2500 ms. requestUpdates then starts location updates on the main thread. The context must
 * implement both SensorEventListener and LocationListener, or the casts throw.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.os.AsyncTask;

class BarometerSensorRegisterTask extends AsyncTask {
	
	private final barometer owner;
	private final Context context;

	BarometerSensorRegisterTask(final barometer owner, final Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}
	
    protected String registerSensor(Void... voids) {

    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
    	
    	// just wait last location is ready
    	while(!owner.sensorReady) {
    		
    	}
    	
    	owner.sensorManager.registerListener((SensorEventListener) this.context, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_UI);
		// Removing first keeps the redraw runnable from being queued twice.
		owner.uiHandler.removeCallbacks(owner.redrawThread);
    	owner.uiHandler.postDelayed(owner.redrawThread, 0);
    	owner.refreshHandler.postDelayed(owner.locationThread, 2500);	
		
    	return null;
    }	
	
    protected void requestUpdates(String result) {
		// Runs on the main thread, using the provider BarometerLastLocationTask left in providerName:
		// updates every 1250 ms with no minimum distance.
		owner.locationManager.requestLocationUpdates(owner.providerName, 1250L, 0, (LocationListener) this.context);
    }

     @Override
     protected Object doInBackground(Object[] params) {
         return registerSensor((Void[])params);
     }    

     @Override
     protected void onPostExecute(Object result) {
         requestUpdates((String)result);
     } 		
	
}
