/*
 * Copies one location fix into the barometer owner's fields on a background thread: position,
 * altitude, time, accuracy and speed. It also sets the shared geomagneticField and puts a
 * formatted timestamp in statusText. When the provider changed since the last
 * BarometerProviderSelectTask run, the fix is relabelled with the new provider name. Values are
 * then converted to imperial units unless metric is set. Any exception, including one from a null
 * previousProvider, is reported, and the task still returns an empty string.
 */
package it.softwares.atools;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.AsyncTask;

import java.util.Date;

/* package */class LocationReadTask extends AsyncTask {
	
	private final barometer owner;
	private final Location location;

	/* package */LocationReadTask(final barometer owner, final Location location) {
		super();
		this.owner = owner;
		this.location = location;
	}
	
    protected String readLocation(Void... voids) {
    	
    	try {
    		
    		// Only the label changes; the coordinates stay as the earlier provider delivered them.
    		if (!owner.previousProvider.equals(owner.providerName))
    			location.setProvider(owner.providerName);
    		 
    		owner.latitude = location.getLatitude();
    		owner.longitude = location.getLongitude();
    		owner.altitude = location.getAltitude();
    		owner.timestamp = location.getTime();
    		owner.accuracy = location.getAccuracy();
    		owner.speed = location.getSpeed();
    		
    		
        	// Compute the geomagnetic field
        	barometer.geomagneticField = new GeomagneticField(
                    (float) location.getLatitude(),
                    (float) location.getLongitude(),
                    (float) location.getAltitude(),
                    location.getTime());    		    		
   		
    		owner.statusText = owner.dateFormat.format(new Date(owner.timestamp));
    		 
    		owner.counter = 150;
    		
    		// Without metric, values are converted to feet (3.2808 per metre) and speed is
    		// scaled by 0.621371192 (km to miles). The geomagnetic field above is computed from
    		// metres, before this step.
    		if (!owner.metric) {
    			owner.altitude *= 3.2808;
    			owner.speed *= 0.621371192;
    			owner.accuracy *= 3.2808;
    		}
    		
    	} catch(Exception e) {
    		e.printStackTrace();
    		AppUtils.reportBug(e);
    	}
    	
    	return "";
    }	
	
    protected void onLocationRead(String result) {
    	
    	
    }

     @Override
     protected Object doInBackground(Object[] params) {
         return readLocation((Void[])params);
     }    

     @Override
     protected void onPostExecute(Object result) {
         onLocationRead((String)result);
     } 		
	
}
