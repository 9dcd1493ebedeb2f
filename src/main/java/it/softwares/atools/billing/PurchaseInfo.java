package it.softwares.atools.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it (its purchase data JSON).
 */
public class PurchaseInfo {
	final String packageName;
	final int purchaseState;

	PurchaseInfo(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// A missing field does not throw: packageName becomes empty and purchaseState -1. Only
		// malformed JSON throws.
		packageName = o.optString("packageName");
		purchaseState = o.optInt("purchaseState", -1);
	}

	public String getPackageName() {
		return packageName;
	}

	/** 0 bought, 1 cancelled, 2 refunded. */
	public int getPurchaseState() {
		return purchaseState;
	}
}
