/*
 * Handles the end of billing setup for an InAppBilling screen: a failed result goes to its
 * showError, and a successful one makes its billingHelper query inventory for that screen's
 * inventoryListener.
 */
package it.softwares.atools;

import android.util.Log;

import it.softwares.atools.billing.BillingResult;
import it.softwares.atools.billing.OnBillingSetupListener;

class SetupListener implements OnBillingSetupListener 
{
	final InAppBilling billing;
	SetupListener(InAppBilling activity) 
	{
		billing = activity;
	}
	
	@Override
	public void onSetupFinished(BillingResult r) 
	{
		Log.d("InAppBilling", "Setup finished.");
		if (!r.isSuccess()) 
		{
			billing.showError("Problem setting up in-app billing: " + r);
			return;
		}
		// A null helper ends setup here with no error shown.
		if (billing.billingHelper == null) 
		{
			return;
		}
		Log.d("InAppBilling", "Setup successful. Querying inventory.");
		billing.billingHelper.queryInventory(billing.inventoryListener);
	}
}
