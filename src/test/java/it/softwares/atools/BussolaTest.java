/*
 * Robolectric test of the compass screen. Shadow magnetic and gravity sensors give two headings,
 * then a simulated GPS fix fills the info panel. The Geocoder is shadowed through the Config so
 * the address lookup needs no network. The test ends by drawing the dial and saving a screenshot.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = BussolaTest.StreetGeocoder.class)
public class BussolaTest {

    /** The task makes a new Geocoder for each lookup, so the address is given for every one. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Replaces Geocoder.getFromLocation and ignores the coordinates and max, so any fix gives
         * this one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ITALY);
            address.setAddressLine(0, "Piazza del Duomo, Milano");
            return Collections.singletonList(address);
        }
    }

    /**
     * Set at the start of the test, before feed is first called.
     */
    private SensorManager manager;

    private void feed(Sensor sensor, float... values) {
        // Sends the event only to listeners of this sensor, so gravity and magnetic readings
        // arrive one at a time.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    @Test
    public void readsHeadingAndFillsPanelFromFix() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(manager).addSensor(magnetic);
        shadowOf(manager).addSensor(gravity);
        // The field is static, so a value left by an earlier activity in the same JVM would
        // outlive it. Resetting it to null makes the run start without one.
        bussola.geomagneticField = null;
        bussola activity = Robolectric.buildActivity(bussola.class).setup().get();
        // Readings sent before the gravity listener is registered would be dropped.
        Screens.waitFor(() -> activity.lastLocationReady && shadowOf(manager).hasListener(activity, gravity));

        // Gravity along z only means the device lies flat. The test expects a field on +y to read
        // 0° N and one on +x to read 270° W, each heading given as 360 minus the azimuth.
        feed(gravity, 0, 0, 9.81f);
        feed(magnetic, 0, 22, -40);
        assertEquals("0\u00b0 N", activity.directionName(360.0f - activity.azimuth));
        feed(gravity, 0, 0, 9.81f);
        feed(magnetic, 22, 0, -40);
        assertEquals("270\u00b0 W", activity.directionName(360.0f - activity.azimuth));

        // Advancing the main looper 3 s lets the delayed provider setup run. A non-null sourceName
        // then shows a provider was picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.waitFor(() -> activity.sourceName != null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.4642);
        fix.setLongitude(9.19);
        fix.setAccuracy(8);
        fix.setAltitude(122);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // locality is set only once the shadowed geocoder has answered.
        Screens.waitFor(() -> activity.locality != null);
        assertEquals("Piazza del Duomo, Milano\n", activity.locality);
        // The expected text uses the activity's own timestampFormat, so it does not depend on
        // locale or zone.
        assertEquals(activity.timestampFormat.format(fix.getTime()), activity.fixTimeText);
        // The 8 m accuracy is carried over from the fix.
        assertEquals(8, activity.accuracy, 0.001);
        // the dial is cached on the first frame and shown from the second
        activity.compassView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Saved under the name bussola.
        Screens.shot(activity, "bussola");
    }
}
