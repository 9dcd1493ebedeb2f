/*
 * Handles the result of the billing inventory query for InAppBilling. On success it asks the
 * billing service for the details of two fixed product ids and writes each returned price into its
 * text view. It then sets the pro status from the owned purchases and refreshes the screen. The
 * first id is checked before the second, and the UI refresh and the end of loading run only after
 * both checks.
 */
package it.softwares.atools;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import it.softwares.atools.billing.BillingResult;
import it.softwares.atools.billing.InventoryData;
import it.softwares.atools.billing.InventoryListener;
import it.softwares.atools.billing.PurchaseInfo;

class InventoryQueryListener implements InventoryListener {
	final InAppBilling billing;

	InventoryQueryListener(InAppBilling billing) {
	  this.billing = billing;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, InventoryData inv) 
    {
      Log.d("InAppBilling", "Query inventory finished.");
      // Stops early when the billing helper is null, so no service call is made on it.
      if (billing.billingHelper == null) return;
      if (result.isFailure()) 
      {
        billing.showError("Failed to query inventory: " + result);
        return;
      }
      Log.d("InAppBilling", "Query inventory was successful.");
      
      ArrayList<String> skuList = new ArrayList<String> ();
      skuList.add("atools2_pro");
      skuList.add("atools2_pro_coupon");
      Bundle querySkus = new Bundle();
      querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
      Bundle skuDetails;
      try 
      {
        // Synchronous call to the billing service with API version 3 and item type inapp. A
        // RemoteException or bad JSON skips the remaining prices, but the purchase check below
        // still runs.
        skuDetails = billing.billingHelper.service.getSkuDetails(3, billing.getPackageName(), "inapp", querySkus);
        
        int response = skuDetails.getInt("RESPONSE_CODE");
        // A response code of 0 means success; any other code leaves the price views unchanged.
        if (response == 0) 
        {
           ArrayList<String> responseList
              = skuDetails.getStringArrayList("DETAILS_LIST");
           
           for (String thisResponse : responseList) 
           {
              JSONObject object = new JSONObject(thisResponse);
              String sku = object.getString("productId");
              String price = object.getString("price");
              if (sku.equals("atools2_pro")) 
            	  ((TextView)billing.findViewById(R.id.prz_pro)).setText(price);
              else if (sku.equals("atools2_pro_coupon")) 
           	   ((TextView)billing.findViewById(R.id.prz_pro_cp)).setText(price);
           }
           
        }
        
      } 
      catch (RemoteException e) 
      {
        e.printStackTrace();
      } 
      catch (JSONException e) 
      {
        e.printStackTrace();
      }
      
      // A purchase counts only if it is present and accepted by isPurchaseValid. The second id is
      // consulted only when the first did not already grant pro.
      PurchaseInfo premiumPurchase = inv.getPurchase("atools2_pro");
      billing.isPro = (premiumPurchase != null && billing.isPurchaseValid(premiumPurchase));
      PurchaseInfo couponPurchase = inv.getPurchase("atools2_pro_coupon");
      if (!billing.isPro)
    	  billing.isPro = ((couponPurchase != null && billing.isPurchaseValid(couponPurchase)));

      Log.d("InAppBilling", "User is " + ((billing.isPro) ? "PRO" : "FREE"));
      
      billing.updateUi();
      billing.updateProViews();

      billing.setLoading(false);
      Log.d("InAppBilling", "Initial inventory query finished; enabling main UI.");
    }
	
}
