package it.softwares.atools;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.AsyncTask;

import java.util.Date;

/**
 * Copies a new fix into the compass fields and rebuilds the geomagnetic field, then converts the
 * values when metric is false.
 */
class LocationUpdateTask extends AsyncTask<Void, Void, String> {

	final bussola compass;
	final Location location;
	
	LocationUpdateTask(bussola b, Location l) {
		super();
		this.compass = b;
		this.location = l;
	}

	@Override
	protected String doInBackground(Void... args) {
		try {
			// sourceName must not be null, or this call throws and the whole update is
			// skipped.
			if (!compass.sourceName.equals(compass.providerName)) {
				location.setProvider(compass.providerName);
			}
			compass.latitude = location.getLatitude();
			compass.longitude = location.getLongitude();
			compass.altitude = location.getAltitude();
			compass.lastFixTime = location.getTime();
			compass.accuracy = location.getAccuracy();
			compass.speed = location.getSpeed();
			bussola.geomagneticField = new GeomagneticField(
					(float) location.getLatitude(),
					(float) location.getLongitude(),
					(float) location.getAltitude(), location.getTime());
			Date date = new Date(compass.lastFixTime);
			compass.fixTimeText = compass.timestampFormat.format(date);
			// Lets the provider icon in CompassDrawer show for the next 150 frames.
			compass.counter = 150;
			compass.lookupAddress();
			
			if(compass.metric==false){
				// This converts altitude and accuracy from meters to feet and speed by the
				// miles-per-kilometer factor, after the geomagnetic field has already used the raw
				// values.
				compass.altitude = compass.altitude*3.2808;
				compass.speed = compass.speed*0.621371192;
				compass.accuracy = compass.accuracy*3.2808;				
				
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.reportBug(e);
		}
		return "";
	}

	protected void onLocationProcessed(String result){
		
	}

	@Override
	protected void onPostExecute(String result) {
		onLocationProcessed(result);
	}
}
