/*
 * Receives queryInventory's outcome; inv is null unless the query succeeded.
 */
package it.softwares.atools.billing;

public interface InventoryListener {
	void onQueryInventoryFinished(BillingResult result, InventoryData inv);
}
