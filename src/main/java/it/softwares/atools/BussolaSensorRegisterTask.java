package it.softwares.atools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.os.AsyncTask;

/**
 * Waits for BussolaLastLocationTask, then registers the sensors, schedules the redraw and location
 * loops, and starts location updates and the camera.
 */
class BussolaSensorRegisterTask extends AsyncTask<Void, Void, String> {

	final bussola compass;
	final Context context;
	
	BussolaSensorRegisterTask(bussola b, Context c) {
		super();
		this.compass = b;
		this.context = c;
		
	}

	@Override
	protected String doInBackground(Void... args) {

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		// Spins on a background thread without sleeping until onLastLocationDone sets lastLocationReady.
		while (true) {
			if (compass.lastLocationReady == false) {
			} else {
				break;
			}
		}

		// The magnetic sensor is registered only when the magnetometer flag is set.
		if (AppPrefs.getInstance().hasMagnetometer()) {
			compass.sensorManager
					.registerListener((SensorEventListener) context, compass.sensorManager
							.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
							SensorManager.SENSOR_DELAY_UI);
		}
		// Exactly one of gravity and accelerometer is registered, with gravity preferred.
		if (AppPrefs.getInstance().hasGravitySensor()) {
			compass.sensorManager
					.registerListener(
							(SensorEventListener) context,
							compass.sensorManager
									.getDefaultSensor(Sensor.TYPE_GRAVITY),
							SensorManager.SENSOR_DELAY_UI);
		} else {
			compass.sensorManager
					.registerListener(
							(SensorEventListener) context,
							compass.sensorManager
									.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_UI);
		}
		// The redraw loop starts at once, and the location loop starts after 2500 ms.
		compass.uiHandler.postDelayed(compass.redrawTask, 0);		
		compass.delayHandler.postDelayed(compass.locationTask, 2500);
		return null;
	}

	protected void onSensorsRegistered(String result){
		// This runs on the UI thread and uses the provider chosen in BussolaLastLocationTask; the
		// context must implement LocationListener.
		compass.locationManager.requestLocationUpdates(compass.providerName, 1250,0,(LocationListener) context);
		// If startCamera throws, the preview step is skipped and nothing is reported. The preview
		// is attached and started only when previewRunning is set, and its own failures are
		// reported.
		try{
			compass.startCamera();
			if (compass.previewRunning){
				try{
					compass.cameraPreview.setCamera(compass.camera);
					compass.camera.startPreview();
						
				}catch (Exception e){
					AppUtils.reportBug(e);
				}
				
			}
		}catch(Exception e){
			
		}
		
	}

	@Override
	protected void onPostExecute(String result) {
		onSensorsRegistered(result);
	}
}
