/*
 * Seeds the barometer owner with its last known position on a background thread, then unblocks
 * sensor registration. loadLastLocation picks a provider, preferring "network", and reads that
 * provider's cached fix into the shared geomagneticField and the owner's latitude and longitude.
 * It then switches providerName to "gps" when listed, else "network", for the later update
 * request. onLastLocationLoaded runs on the main thread afterwards and sets sensorReady, which
 * BarometerSensorRegisterTask spins on.
 */
package it.softwares.atools;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

class BarometerLastLocationTask extends AsyncTask {
	
	private final barometer owner;
	private final List providers;

	BarometerLastLocationTask(final barometer owner, final List providers) {
		super();
		this.owner = owner;
		this.providers = providers;
	}
	
    protected String loadLastLocation(Void... voids) {
    	
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
    	// The list must not be empty, because get(0) runs outside the try block.
    	if (providers.contains("network")) {
    		owner.providerName = "network";
    	} else {
    		owner.providerName = (String) providers.get(0);
    	}
		
		try {
			Location loc = owner.locationManager.getLastKnownLocation(owner.providerName);
			if (loc != null) {
		    	// Compute the geomagnetic field
		    	barometer.geomagneticField = new GeomagneticField(
		                (float) loc.getLatitude(),
		                (float) loc.getLongitude(),
		                (float) loc.getAltitude(),
		                loc.getTime());				
				
				owner.latitude = loc.getLatitude();
				owner.longitude = loc.getLongitude();
			} else {
				Log.d("LAST", "NO");
			}
		} catch(Exception e) {
			AppUtils.reportBug(e);
		}  		    	
		
    	// This second choice overwrites the provider used for the cached fix, and it is the one
    	// requestUpdates later registers with.
    	if (providers.contains("gps"))
    		owner.providerName = "gps";
    	else 
    		owner.providerName = "network"; 		   	    	    		
		
    	return null;
    }	
	
    protected void onLastLocationLoaded(String result) {
    	// Releases the busy wait in BarometerSensorRegisterTask.
    	owner.sensorReady = true;
    }

     @Override
     protected Object doInBackground(Object[] params) {
         return loadLastLocation((Void[])params);
     }    

     @Override
     protected void onPostExecute(Object result) {
         onLastLocationLoaded((String)result);
     } 		
	
}
