package it.softwares.atools;

import android.location.Criteria;

import java.util.List;

/* package */class ProviderRefreshThread extends Thread {
	
	/**
	 * The owner, criteria and providers fields are read directly by BarometerProviderSelectTask.
	 */
	final barometer owner;
	final List providers;
	final Criteria criteria;

	/* package */ProviderRefreshThread(final barometer owner, final Criteria criteria, final List providers) {
		super();
		this.owner = owner;
		this.criteria = criteria;
		this.providers = providers;
	}
	
	@Override
    public void run() {
		
		new BarometerProviderSelectTask(this).execute(new Void[0]);
		// Starts a provider check and then reschedules itself every 5 s on refreshHandler.
		owner.refreshHandler.postDelayed(this, 5000L);
    }
}
