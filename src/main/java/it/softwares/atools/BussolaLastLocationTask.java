/*
 * Runs once in the background and makes two provider choices. It reads the last known fix from
 * network, else the first listed provider. It then leaves gps, else network, in providerName for
 * the live updates requested later. Its onPostExecute runs on the UI thread.
 */
package it.softwares.atools;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

/**
 * Seeds the geomagnetic field and coordinates from the last known location, then sets lastLocationReady to let
 * sensor registration continue.
 */
class BussolaLastLocationTask extends AsyncTask<Void, Void, String> {

	final bussola compass;
	final List providers;
	BussolaLastLocationTask(bussola b, List l){
		super();
		this.compass = b;
		this.providers = l;
	}
		@Override
		protected String doInBackground(Void... args) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
				if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
					compass.providerName = LocationManager.NETWORK_PROVIDER;
					
				} else {
					// providers must not be empty. get(0) sits outside the try, so an empty list
					// fails the task before lastLocationReady is ever set.
					compass.providerName = (String) providers.get(0);
					
				}
				
				try{
					Location currentLocation = compass.locationManager.getLastKnownLocation(compass.providerName);
					if (currentLocation != null){
						// geomagneticField is a static field of bussola, so all instances share
						// this value.
						bussola.geomagneticField = new GeomagneticField(
								(float) currentLocation.getLatitude(),
								(float) currentLocation.getLongitude(),
								(float) currentLocation.getAltitude(),
								currentLocation.getTime());
						
						compass.latitude = currentLocation.getLatitude();
						compass.longitude = currentLocation.getLongitude();
						compass.lookupAddress();
						
					}else{
						// With no cached fix the coordinates keep their old values, yet the ready
						// flag is still set afterwards.
						Log.d("LAST", "NO");
					}
				}catch (Exception e){
					AppUtils.reportBug(e);					
				}
				
				if (providers.contains(LocationManager.GPS_PROVIDER)) {
					compass.providerName = LocationManager.GPS_PROVIDER;
				} else {
					compass.providerName = LocationManager.NETWORK_PROVIDER;
				}
				return null;
		}
				
				protected void onLastLocationDone(String result) {

					compass.lastLocationReady = true; // releases the wait in BussolaSensorRegisterTask
					
								
				}

				@Override
				protected void onPostExecute(String result) {
					onLastLocationDone(result);
				}
	}
