/*
 * Tests the metal activity against a magnetic field sensor registered through the shadow
 * SensorManager, on a screen 640dp high. open registers the sensor before building the activity.
 * feed sends twenty events with x set and y, z at zero, then advances the main looper 100 ms so
 * the activity shows them. turns draws the gauge on a Canvas that records each rotate angle: the
 * dial's 102 tick turns first, then the needles'. The tests check the uT reading above a
 * calibrated baseline, how the slider changes it, the label and vibration at each level, and the
 * needles at the end of the scale.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.SeekBar;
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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
public class MetalTest {

    /**
     * Both fields are set by open and used by feed, so feed only works after open.
     */
    private SensorManager sensors;
    private Sensor field;

    private metal open() {
        Context app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(field);
        return Robolectric.buildActivity(metal.class).setup().get();
    }

    /** Draws the gauge and returns its turns: the dial's 102, then the needles' (the peak's last). */
    private static List<Float> turns(metal activity) {
        List<Float> turns = new ArrayList<>();
        // Draws onto a square bitmap of the activity's width; each rotate is recorded before it is
        // applied.
        activity.gauge.draw(new Canvas(Bitmap.createBitmap(activity.width, activity.width, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                turns.add(degrees);
                super.rotate(degrees);
            }
        });
        return turns;
    }

    private void feed(float x) {
        // Repeats the same reading twenty times before the looper advances, so the shown value
        // settles on x.
        for (int i = 0; i < 20; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(field).setValues(new float[] {x, 0, 0}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void readsAboveTheCalibratedBaselineScaledByTheSlider() throws Exception {
        metal activity = open();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        TextView value = activity.findViewById(R.id.value);
        TextView label = activity.findViewById(R.id.txemf);
        SeekBar slider = activity.findViewById(R.id.sensMetal);
        // The slider starts at 30, which is the setting for every reading until the change below.
        assertEquals(30, slider.getProgress());

        // Before calibration, a field of 50 reads 10 uT. After calibrating at 50, the same field
        // reads 0, so readings are taken above the stored baseline.
        feed(50);
        assertEquals("10 uT", value.getText().toString());
        assertEquals(activity.getString(R.string.met1), label.getText().toString());
        activity.calibra(null);
        feed(50);
        assertEquals("0 uT", value.getText().toString());

        feed(200);
        assertEquals("90 uT", value.getText().toString());
        assertEquals(activity.getString(R.string.met2), label.getText().toString());
        // Reaching the met2 label also triggers a 15 ms vibration.
        assertEquals(15, shadowOf(vibrator).getMilliseconds());

        // Moving the slider from 30 to 60 raises the same 200 field from 90 uT to 190 uT and gives
        // the met3 label.
        slider.setProgress(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next tick reads the slider
        feed(200);
        assertEquals("190 uT", value.getText().toString());
        assertEquals(activity.getString(R.string.met3), label.getText().toString());
        Screens.shot(activity, "metal");
    }

    @Test
    public void aStrongFieldTakesTheNeedlesToTheScaleEndAndKeepsItsReading() throws Exception {
        metal activity = open();
        TextView value = activity.findViewById(R.id.value);
        feed(50);
        activity.calibra(null); // baseline 10
        feed(700);
        List<Float> turns = turns(activity);
        // Turn 102 is the first needle after the dial's ticks. The reading of 390 is beyond the
        // 250 scale end, so the needle stops at 75 degrees instead of turning further.
        assertEquals(75, turns.get(102), 0.01); // 250 above the baseline is the scale end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The text is not capped like the needle and shows the full 390 uT.
        assertEquals("390 uT", value.getText().toString());

        activity.rst(null); // the peak is now the reading, 390 above the baseline
        turns = turns(activity);
        // The last turn is the peak needle, which is capped at the same 75 degrees.
        assertEquals(75, turns.get(turns.size() - 1), 0.01);
    }

    @Test
    @Config(qualifiers = "land")
    public void theGaugeFitsTheHeightOfALandscapeScreen() throws Exception {
        metal activity = open();
        // In landscape, the gauge's layout height must not exceed the display height in pixels.
        assertTrue(activity.gauge.getLayoutParams().height
                <= activity.getResources().getDisplayMetrics().heightPixels);
    }
}
