package it.softwares.atools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import it.softwares.atools.billing.BillingHelper;
import it.softwares.atools.billing.InventoryListener;
import it.softwares.atools.billing.PurchaseInfo;

/**
 * Get Pro: shows the prices of the pro products and turns pro on when the store reports a valid
 * purchase of either of them.
 */
public class InAppBilling extends Activity {
	BillingHelper billingHelper;
	final InventoryListener inventoryListener = new InventoryQueryListener(this);
	boolean isPro;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are set up before any listener result can reach updateUi and save.
		AppPrefs.getInstance().initWith(this);
		setContentView(R.layout.inappbilling);
		setLoading(true);
		billingHelper = new BillingHelper(this);
		billingHelper.startSetup(new SetupListener(this));
	}

	@Override
	protected void onDestroy() {
		// SetupListener and InventoryQueryListener ignore results once the helper is gone.
		billingHelper = null;
		super.onDestroy();
	}

	void showError(String message) {
		Log.e("InAppBilling", message);
		AppUtils.makeStyledToast(this, message, Toast.LENGTH_LONG).show();
	}

	/** A purchase counts when it is this app's and is bought (not cancelled or refunded). */
	boolean isPurchaseValid(PurchaseInfo p) {
		// Calling equals on getPackageName means a null package in the purchase gives false rather
		// than an exception.
		return getPackageName().equals(p.getPackageName()) && p.getPurchaseState() == 0;
	}

	/** Shows the edition and, for pro, keeps it the way the app's start restores it. */
	void updateUi() {
		TextView state = (TextView) findViewById(R.id.edition);
		state.setText(isPro ? R.string.billing_pro : R.string.billing_free);
		state.setBackgroundColor(isPro ? Color.rgb(46, 125, 50) : Color.rgb(97, 97, 97));
		// Only the pro branch writes preferences, so a free result never clears an earlier pro
		// flag.
		if (isPro) {
			AppPrefs.getInstance().setPro(true);
			AppPrefs.getInstance().setAdsFlag(false);
			// The stored key is this device's ANDROID_ID, saved together with the pro flag.
			AppPrefs.getInstance().setKey(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			AppPrefs.getInstance().save();
		}
	}

	/** The prices are offered only to a free user. */
	void updateProViews() {
		findViewById(R.id.prices).setVisibility(isPro ? View.GONE : View.VISIBLE);
	}

	void setLoading(boolean loading) {
		findViewById(R.id.loading).setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
