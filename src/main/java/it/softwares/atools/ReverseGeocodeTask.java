/*
 * Turns compass.latitude and longitude into an address string in compass.locality in the
 * background, but only after enough movement since the last attempt. Before each attempt it saves
 * the position to startLatitude and startLongitude and builds a new Geocoder with the default
 * locale. A position of exactly 0,0 is never looked up, and a null result or any exception sets
 * locality to null.
 */
package it.softwares.atools;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.util.List;
import java.util.Locale;

class ReverseGeocodeTask extends AsyncTask<Void, Void, String> {

	final bussola compass;
	final Context context;

	ReverseGeocodeTask(bussola b, Context c) {
		super();
		this.compass = b;
		this.context = c;
	}

	@Override
	protected String doInBackground(Void... args) {
		// Only distance depends on speed here: 0.0007 below 10, and 0.0015 from 10 up.
		if (compass.speed < 10) {
			compass.distance = 0.0007;
		} else {
			compass.distance = 0.0015;
		}
		// A new lookup happens only when both latitude and longitude have moved by at least 0.0007
		// since the last one. startLatitude and startLongitude hold those last coordinates.
		if (!(Math.abs(compass.startLatitude - compass.latitude) < 0.0007f)
				&& !(Math.abs(compass.startLongitude - compass.longitude) < 0.0007f)) {
			compass.startLatitude = compass.latitude;
			compass.startLongitude = compass.longitude;

			compass.geocoder = new Geocoder(context, Locale.getDefault());
			try {
				if (compass.latitude != 0.0 || compass.longitude != 0.0) {
					List<Address> addresses = compass.geocoder.getFromLocation(
							compass.latitude, compass.longitude, 1);
					if (addresses != null) {
						// An empty result list makes get(0) throw, and the catch below then sets
						// locality to null.
						Address address = addresses.get(0);
						StringBuilder sb = new StringBuilder("");
						// Each address line from index 0 through getMaxAddressLineIndex is
						// followed by a newline, so locality ends with one.
						for (int n = 0; n <= address.getMaxAddressLineIndex(); n++) {
							sb.append(address.getAddressLine(n)).append("\n");
						}
						compass.locality = sb.toString();
					} else {
						compass.locality = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				compass.locality = null;
			}
		}
		return "";
	}

	protected void onGeocodeDone(String result) {

	}

	@Override
	protected void onPostExecute(String result) {
		onGeocodeDone(result);
	}
}
