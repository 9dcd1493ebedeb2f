/*
 * Stand-in for the store's in-app billing service (the Play Store's billing service, API 3),
 * an outside billing service. It answers that billing works and that nothing is bought: no
 * purchase and no price, until a test's own call to setPurchase or setPrice gives it one.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService {

    private static final Map<String, String> prices = new LinkedHashMap<String, String>();
    private static final Map<String, String> purchases = new LinkedHashMap<String, String>();

    /** Test call: the store reports a purchase of sku by packageName (state 0 bought, 1 cancelled, 2 refunded). */
    public static synchronized void setPurchase(String packageName, String sku, int purchaseState) {
        purchases.put(sku, "{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                + "\",\"purchaseState\":" + purchaseState + "}");
    }

    /** Test call: the store lists sku with this price. */
    public static synchronized void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /** Test call: back to the default, nothing bought and no prices. */
    public static synchronized void clear() {
        prices.clear();
        purchases.clear();
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException {
        ArrayList<String> details = new ArrayList<String>();
        synchronized (InAppBillingService.class) {
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                if (prices.containsKey(sku))
                    details.add("{\"productId\":\"" + sku + "\",\"price\":\"" + prices.get(sku) + "\"}");
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        synchronized (InAppBillingService.class) {
            // Unlike the store, no INAPP_DATA_SIGNATURE_LIST or INAPP_CONTINUATION_TOKEN comes
            // back, and packageName is ignored.
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(purchases.keySet()));
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchases.values()));
        }
        return result;
    }
}
