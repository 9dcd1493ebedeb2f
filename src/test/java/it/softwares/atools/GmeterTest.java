/*
 * Feeds a fake accelerometer to the gmeter activity and reads its per-axis text and its stored
 * maximum and minimum. The helper feed sends one reading to every listener. The test follows the
 * zeroing and averaging described in its comments: one tilt along +X, then one along −X with some
 * Y, and then calibra, which clears the extremes and the pending sums.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class GmeterTest {

    private gmeter activity;

    private SensorManager manager;
    private Sensor accelerometer;

    private void feed(float... values) {
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).build());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAxesAndKeepsMaxAndMin() throws Exception {
        manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(accelerometer);
        activity = Robolectric.buildActivity(gmeter.class).setup().get();

        feed(0, 0, 9.81f); // the first reading is the zero
        // three readings are summed and the fourth shows their mean
        for (int i = 0; i < 4; i++) feed(9.81f, 0, 9.81f);
        // 9.81 m/s² on X against a zero of (0, 0, 9.81) is 1.0 G. Z cancels against the zero.
        assertEquals("X\t\t1.0 G", text(R.id.statox));
        assertEquals("1.0 G", text(R.id.gmaxX));
        // The fourth reading of this group gives X −9.81 → −1.0 G and Y 4.9 / 9.81 ≈ 0.5 G. The
        // maximum keeps 1.0 while the minimum becomes −1.0.
        for (int i = 0; i < 4; i++) feed(-9.81f, 4.9f, 9.81f);
        // Negative values are expected without the tab padding that positive ones get.
        assertEquals("X-1.0 G", text(R.id.statox));
        assertEquals("Y\t\t0.5 G", text(R.id.statoy));
        assertEquals("Z\t\t0.0 G", text(R.id.statoz));
        assertEquals("1.0 G", text(R.id.gmaxX));
        assertEquals("-1.0 G", text(R.id.gminX));
        assertEquals("0.5 G", text(R.id.gmaxY));
        Screens.shot(activity, "gmeter");

        // One more reading leaves a partial sum pending at the moment calibra runs.
        feed(-9.81f, 4.9f, 9.81f);
        activity.calibra(null);
        // Calibrating resets both stored extremes to 0.0 G.
        assertEquals("0.0 G", text(R.id.gmaxX));
        assertEquals("0.0 G", text(R.id.gminX));
        // held still after calibrating, the next mean is 0 (no sums from before it)
        for (int i = 0; i < 5; i++) feed(-9.81f, 4.9f, 9.81f);
        assertEquals("X\t\t0.0 G", text(R.id.statox));
        assertEquals("0.0 G", text(R.id.gminX));
    }
}
