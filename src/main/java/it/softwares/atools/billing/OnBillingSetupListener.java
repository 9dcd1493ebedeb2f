/*
 * Receives startSetup's outcome, called before startSetup returns.
 */
package it.softwares.atools.billing;

public interface OnBillingSetupListener {
	void onSetupFinished(BillingResult result);
}
