/*
 * Wraps InAppBillingService at API version 3 for "inapp" products. startSetup creates the service
 * and reports whether billing is supported. queryInventory reads the owned purchases and needs
 * service, which startSetup creates, to be set first. Both report through their listener before
 * returning, with response 0 for success and 6 for the errors caught here.
 */
package it.softwares.atools.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONException;

import com.android.vending.billing.InAppBillingService;

/**
 * The app's helper over the store's in-app billing service (API 3): sets it up and reads the
 * app's purchases.
 */
public class BillingHelper {
	public InAppBillingService service;
	final Context context;

	public BillingHelper(Context context) {
		this.context = context;
	}

	public void startSetup(OnBillingSetupListener listener) {
		service = new InAppBillingService();
		int response;
		try {
			response = service.isBillingSupported(3, context.getPackageName(), "inapp");
		} catch (RemoteException e) {
			response = 6;
		}
		listener.onSetupFinished(new BillingResult(response,
				response == 0 ? "Setup successful" : "In-app billing v3 not available"));
	}

	public void queryInventory(InventoryListener listener) {
		InventoryData inv = new InventoryData();
		try {
			Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
			int response = owned.getInt("RESPONSE_CODE");
			if (response != 0) {
				listener.onQueryInventoryFinished(new BillingResult(response, "Error refreshing inventory"), null);
				return;
			}
			// Two lists matched by index: the product id and its purchase data JSON.
			ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			for (int i = 0; i < skus.size(); i++)
				inv.purchases.put(skus.get(i), new PurchaseInfo(data.get(i)));
		} catch (RemoteException e) {
			listener.onQueryInventoryFinished(new BillingResult(6, "Remote exception querying inventory"), null);
			return;
		} catch (JSONException e) {
			listener.onQueryInventoryFinished(new BillingResult(6, "Bad purchase data"), null);
			return;
		}
		// Reached only when every purchase parsed; each failure above hands the listener a null
		// inventory instead.
		listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful"), inv);
	}
}
