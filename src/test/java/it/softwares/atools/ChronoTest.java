/*
 * Robolectric tests of the stopwatch. One test starts it, takes a lap with the reset button while
 * it runs, then stops and resets it. The displayed time is read from the static chrono.timeText.
 * The other test checks that with the shake option on, a single resting accelerometer sample does
 * not start it.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChronoTest {

    @Test
    public void runsTakesLapsAndResets() throws Exception {
        chrono activity = Robolectric.buildActivity(chrono.class).setup().get();
        // Zero time is four two-digit fields separated by " . ".
        assertEquals("00 . 00 . 00 . 00", chrono.timeText);

        activity.findViewById(R.id.ibStart).performClick();
        // Runs the start work posted by the click.
        shadowOf(Looper.getMainLooper()).idle();
        // A real 150 ms sleep moves the wall clock. idleFor then runs the refresh that is due, so
        // timeText changes.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertNotEquals("00 . 00 . 00 . 00", chrono.timeText);

        // While running, the reset button records a lap holding the current time instead of
        // clearing.
        activity.findViewById(R.id.ibReset).performClick();
        ListView laps = activity.findViewById(R.id.listView1);
        assertEquals(1, laps.getAdapter().getCount());
        android.view.View row = laps.getAdapter().getView(0, null, laps);
        assertEquals("Lap 1", ((TextView) row.findViewById(R.id.LAP)).getText().toString());
        assertEquals(chrono.timeText, ((TextView) row.findViewById(R.id.TIME)).getText().toString());
        Screens.shot(activity, "chrono");

        // The first click stops the watch, and a reset while stopped zeroes the time and removes
        // the lap list's adapter.
        activity.findViewById(R.id.ibStart).performClick();
        activity.findViewById(R.id.ibReset).performClick();
        assertEquals("00 . 00 . 00 . 00", chrono.timeText);
        assertNull(laps.getAdapter());
    }

    @Test
    public void theFirstSampleWithShakeOnIsNoShake() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the activity is built, so it is there when the
        // activity looks for sensors.
        shadowOf(manager).addSensor(accelerometer);
        chrono activity = Robolectric.buildActivity(chrono.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.shake)).setChecked(true);
        // 9.81 on z is a device at rest under gravity.
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
        // The single sample must not start the stopwatch.
        assertFalse(activity.running);
    }
}
