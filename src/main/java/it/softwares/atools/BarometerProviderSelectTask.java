/*
 * Re-evaluates the location provider on a background thread each time ProviderRefreshThread runs
 * it. The old name is saved in previousProvider, and providerName gets the best provider for the
 * thread's criteria. Passing false to getBestProvider lets disabled providers count too. When the
 * result is still null, "gps" is used if listed, otherwise "network". The post-execute step does
 * nothing.
 */
package it.softwares.atools;

import android.os.AsyncTask;

/* package */class BarometerProviderSelectTask extends AsyncTask {
	
	private final ProviderRefreshThread poller;

	/* package */BarometerProviderSelectTask(final ProviderRefreshThread poller) {
		super();
		this.poller = poller;
	}
	
    protected String chooseProvider(Void... voids) {
    	
    	// previousProvider keeps the previous provider name, and LocationReadTask compares it with
    	// the new one.
    	poller.owner.previousProvider = poller.owner.providerName;
    	poller.owner.providerName = poller.owner.locationManager.getBestProvider(poller.criteria, false);
		
    	if (poller.owner.providerName == null) {
    		if (poller.providers.contains("gps"))
    			poller.owner.providerName = "gps";
    		else
    			poller.owner.providerName = "network";
    	}    	
    	
    	return null;
    }	
	
    protected void onProviderChosen(String result) {
    	
    }

     @Override
     protected Object doInBackground(Object[] params) {
         return chooseProvider((Void[])params);
     }    

     @Override
     protected void onPostExecute(Object result) {
         onProviderChosen((String)result);
     } 		
	
}
