package it.softwares.atools.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store reports for this app, by product id.
 */
public class InventoryData {
	/**
	 * Filled by BillingHelper.queryInventory, one entry per product id; a duplicate id replaces
	 * the earlier entry.
	 */
	final Map<String, PurchaseInfo> purchases = new HashMap<String, PurchaseInfo>();

	/** The purchase of the product, or null when it was never bought. */
	public PurchaseInfo getPurchase(String sku) {
		return purchases.get(sku);
	}
}
