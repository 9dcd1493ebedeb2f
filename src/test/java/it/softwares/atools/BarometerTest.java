/*
 * Robolectric tests of the barometer screen, run with native graphics on a fixed 360x740 dp xhdpi
 * screen. One test registers a shadow pressure sensor, feeds readings and then a simulated GPS
 * fix, and checks the shown pressure, altitude and fix time before saving a screenshot. The other
 * starts with no sensor and expects a warning dialog. Each event goes in through a Robolectric
 * shadow, and the test waits with Screens.waitFor until the activity's fields reflect it.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class BarometerTest {

    @Test
    public void showsFedPressureAndAltitudeOfFix() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        // The sensor is added before the activity is built, so setup finds a pressure sensor.
        shadowOf(manager).addSensor(pressure);
        barometer activity = Robolectric.buildActivity(barometer.class).setup().get();
        // No dialog here means the sensor was found.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Shadow events reach only registered listeners, so readings sent before registration
        // would be lost.
        Screens.waitFor(() -> shadowOf(manager).hasListener(activity, pressure));
        // Twenty equal readings of 1000, so a mean over recent samples still prints as 1000.0.
        for (int i = 0; i < 20; i++) {
            shadowOf(manager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(pressure, new float[] {1000f}).build());
        }
        assertEquals("1000.0", String.format("%.1f", activity.pressure));

        // the provider check starts 2.5 s after the sensor; fixes are read from then on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A non-null previousProvider means the provider check has run, so the fix below is taken.
        Screens.waitFor(() -> activity.previousProvider != null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.46);
        fix.setLongitude(9.19);
        fix.setAltitude(120);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Screens.waitFor(() -> activity.counter == 150);
        // The altitude comes straight from the fix's 120 m.
        assertEquals(120, activity.altitude, 0.001);
        // The expected text uses the activity's own dateFormat, so it matches in any locale or
        // time zone.
        assertEquals(activity.dateFormat.format(fix.getTime()), activity.statusText);
        // the dial's needle follows the mean of the last eight frames
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Nine draws on a throwaway 1x1 bitmap: only the needle's state matters, and more than
        // eight frames fill its mean.
        for (int i = 0; i < 9; i++) activity.barometerView.draw(new Canvas(frame));
        Screens.shot(activity, "barometer");
    }

    @Test
    public void warnsWithoutPressureSensor() throws Exception {
        // No sensor is added in this test.
        barometer activity = Robolectric.buildActivity(barometer.class).setup().get();
        assertEquals(activity.getText(R.string.nolux),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // sensorReady still becomes true when there is no pressure sensor.
        Screens.waitFor(() -> activity.sensorReady);
    }
}
