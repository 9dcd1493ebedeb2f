/*
 * Opens the InAppBilling activity against the InAppBillingService double, which is configured
 * through static setters for prices and purchases. Each test checks the edition label, the price
 * panel and the pro flag, ads setting and key held by the AppPrefs singleton. assertFree gathers
 * the checks for the unpaid state. A purchase only counts when it belongs to this package and its
 * state is 0; the test then also expects the device's ANDROID_ID to be stored as the key.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InAppBillingTest {

    private InAppBilling activity;

    @After
    public void leaveTheStoreUnpaid() {
        // Prices and purchases are held in static state, so they are cleared after each test to
        // keep them from carrying into the next.
        InAppBillingService.clear();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppBilling.class);
        activity = Robolectric.buildActivity(InAppBilling.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The free edition means the activity is not pro, FREE is shown, prices are visible, and the
     * preferences hold no pro flag, show ads and have an empty key.
     */
    private void assertFree() {
        assertFalse(activity.isPro);
        assertEquals("FREE", text(R.id.edition));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prices).getVisibility());
        assertFalse(AppPrefs.getInstance().getPro());
        assertTrue(AppPrefs.getInstance().shouldShowAds());
        assertEquals("", AppPrefs.getInstance().getKey());
    }

    @Test
    public void unpaidStoreShowsPricesAndTheFreeEdition() throws Exception {
        InAppBillingService.setPrice("atools2_pro", "1,99 €");
        InAppBillingService.setPrice("atools2_pro_coupon", "0,99 €");
        open();
        // The store's price strings are shown exactly as given.
        assertEquals("1,99 €", text(R.id.prz_pro));
        assertEquals("0,99 €", text(R.id.prz_pro_cp));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertFree();
        Screens.shot(activity, "inappbilling_free");
    }

    @Test
    public void purchaseShowsProAndKeepsItWithTheDeviceKey() throws Exception {
        // A known ANDROID_ID lets the test check which key the purchase stores.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        // Purchase state 0 means purchased; the coupon SKU alone is enough to unlock pro.
        InAppBillingService.setPurchase("it.softwares.atools", "atools2_pro_coupon", 0);
        open();
        assertTrue(activity.isPro);
        assertEquals("PRO", text(R.id.edition));
        assertEquals(View.GONE, activity.findViewById(R.id.prices).getVisibility());
        assertTrue(AppPrefs.getInstance().getPro());
        assertFalse(AppPrefs.getInstance().shouldShowAds());
        assertEquals("device-1", AppPrefs.getInstance().getKey());
        Screens.shot(activity, "inappbilling_pro");
    }

    @Test
    public void refundedOrOtherAppsPurchasesLeaveTheAppFree() {
        // State 2, refunded, on this app's own SKU, together with a state-0 purchase under another
        // package name: neither unlocks pro.
        InAppBillingService.setPurchase("it.softwares.atools", "atools2_pro", 2);
        InAppBillingService.setPurchase("it.softwares.other", "atools2_pro_coupon", 0);
        open();
        // With no price set for the SKU, the price field shows "-".
        assertEquals("-", text(R.id.prz_pro));
        assertFree();
    }
}
