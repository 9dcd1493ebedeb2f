/*
 * Exercises the emf activity against a fake magnetometer, which is registered before the activity
 * starts so the activity finds it. The first test sends fixed field vectors to the sensor
 * listeners, then advances the main looper by 200 ms so delayed display updates run. It then
 * checks the mG readout, the level label, the vibrator and the zeroing done by calibra. The second
 * test checks that in landscape the gauge's height fits the screen.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
public class EmfTest {

    @Test
    public void showsTheFieldInMilliGaussAndVibratesOnAStrongField() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The activity looks this sensor up through SensorManager, so it has to be added before
        // buildActivity.
        Sensor field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(field);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        emf activity = Robolectric.buildActivity(emf.class).setup().get();
        TextView value = activity.findViewById(R.id.value);
        TextView level = activity.findViewById(R.id.txemf);

        // Twelve identical readings of (30, 0, 40) have a magnitude of 50 µT, which is 500 mG at
        // 10 mG per µT, so the readout settles on 500 mG.
        for (int i = 0; i < 12; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(field).setValues(new float[] {30, 0, 40}).build());
        }
        // Display updates are posted with delays; advancing the clock 200 ms lets them run before
        // the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("500 mG", value.getText().toString());
        assertEquals(activity.getString(R.string.emf1), level.getText().toString());
        // At the weaker level the vibrator has not run at all.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // (300, 0, 400) is 500 µT, or 5000 mG. The expected 3875 matches halving the gap to it on
        // each of the two readings: 500 → 2750 → 3875.
        for (int i = 0; i < 2; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(field).setValues(new float[] {300, 0, 400}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("3875 mG", value.getText().toString());
        assertEquals(activity.getString(R.string.emf4), level.getText().toString());
        // The strong field has triggered a 50 ms vibration.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        Screens.shot(activity, "emf");

        // After calibrating, the readout is expected to show 0 mG for the field that is currently
        // present.
        activity.calibra(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0 mG", value.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void theGaugeFitsTheHeightOfALandscapeScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        emf activity = Robolectric.buildActivity(emf.class).setup().get();
        // The gauge's laid-out height must not exceed the display's height in pixels.
        assertTrue(activity.gaugeView.getLayoutParams().height
                <= activity.getResources().getDisplayMetrics().heightPixels);
    }
}
