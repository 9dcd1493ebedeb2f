/*
 * Checks that a licence check ending without a licence leaves the app free. AppPrefs is pointed at
 * the Robolectric application and ProUnlocker's static done flag is cleared. checkLicense then
 * runs, and the main looper is idled so the work posted there runs. Only after that are the static
 * flags and the stored pro state, ads state and key read.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProUnlockerTest {

    @Test
    public void refusedLicenceLeavesTheAppFree() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance().initWith(context);
        // done is static and lives on across tests in the same JVM, so it is reset here; a true
        // left behind would let the later assertTrue pass without this check having finished.
        ProUnlocker.done = false;
        new ProUnlocker().checkLicense(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProUnlocker.done);
        assertFalse(ProUnlocker.licensed);
        assertFalse(AppPrefs.getInstance().getPro());
        assertTrue(AppPrefs.getInstance().shouldShowAds());
        assertEquals("", AppPrefs.getInstance().getKey());
    }
}
