/*
 * Feeds a fake orientation sensor to the level activity and checks its pitch and roll fields
 * directly. calibra makes the current reading the zero. The first plpa freezes the values against
 * new readings and the second resumes them, with the calibration still applied.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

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
public class LevelTest {

    private SensorManager manager;
    private Sensor orientation;

    private void feed(float... values) {
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, values).build());
    }

    @Test
    public void showsTiltCalibratesAndFreezes() throws Exception {
        manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(manager).addSensor(orientation);
        // The sensor is registered before the activity is built so the activity can find it.
        level activity = Robolectric.buildActivity(level.class).setup().get();

        feed(0, 10, -5);
        // Value index 2 becomes pitch and index 1 becomes roll, so (0, 10, −5) reads pitch −5 and
        // roll 10.
        assertEquals(-5f, activity.pitch, 0.001f);
        assertEquals(10f, activity.roll, 0.001f);
        Screens.shot(activity, "level");

        // Calibrating takes the last reading as the offset, so the same reading now gives 0 on
        // both axes.
        activity.calibra(null);
        feed(0, 10, -5);
        assertEquals(0f, activity.pitch, 0.001f);
        assertEquals(0f, activity.roll, 0.001f);

        // While frozen, a new reading leaves pitch and roll at their last values.
        activity.plpa(null);
        feed(0, 30, 12);
        assertEquals(0f, activity.pitch, 0.001f);
        assertEquals(0f, activity.roll, 0.001f);
        activity.plpa(null);
        feed(0, 30, 12);
        // After resuming, the offsets still apply: pitch 12 − (−5) = 17 and roll 30 − 10 = 20.
        assertEquals(17f, activity.pitch, 0.001f);
        assertEquals(20f, activity.roll, 0.001f);
    }
}
