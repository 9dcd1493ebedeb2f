/*
 * Re-chooses the compass location provider in the background. The previous providerName is kept in
 * sourceName, then getBestProvider picks one using the poller's criteria, with enabledOnly false
 * so disabled providers also count. If it returns null, gps is used when listed, else network.
 * onPostExecute does nothing further.
 */
package it.softwares.atools;

import android.location.LocationManager;
import android.os.AsyncTask;

class BussolaProviderSelectTask extends AsyncTask<Void, Void, String> {

	final LocationProviderPoller poller;

	BussolaProviderSelectTask(LocationProviderPoller p) {
		super();
		this.poller = p;
	}

	@Override
	protected String doInBackground(Void... args) {
		poller.compass.sourceName = poller.compass.providerName;
		poller.compass.providerName = poller.compass.locationManager.getBestProvider(
				poller.criteria, false);
		if (poller.compass.providerName == null) {
			if (poller.providers.contains(LocationManager.GPS_PROVIDER)) {
				poller.compass.providerName = LocationManager.GPS_PROVIDER;
			} else {
				poller.compass.providerName = LocationManager.NETWORK_PROVIDER;
			}
		}

		return null;
	}

	protected void onProviderSelected(String result) {		

	}

	@Override
	protected void onPostExecute(String result) {
		onProviderSelected(result);
	}
}
