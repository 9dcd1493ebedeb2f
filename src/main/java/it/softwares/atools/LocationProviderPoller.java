/*
 * Every 5 seconds via delayHandler, creates and executes a fresh BussolaProviderSelectTask with
 * this poller's criteria and provider list, because an AsyncTask instance can execute only once.
 */
package it.softwares.atools;

import android.location.Criteria;

import java.util.List;

class LocationProviderPoller extends Thread {

	final bussola compass;
	final Criteria criteria;
	final List providers;

	LocationProviderPoller(bussola b, Criteria c, List l) {
		super();
		this.compass = b;
		this.criteria = c;
		this.providers = l;
	}

	@Override
	public void run() {
		BussolaProviderSelectTask k = new BussolaProviderSelectTask(this);
		k.execute();
		compass.delayHandler.postDelayed(this, 5000);
	}
}
