/*
 * Checks the luxmeter activity against a light sensor registered through the shadow SensorManager.
 * Each event goes to the listeners, and the main looper is then advanced 50 ms so the activity can
 * update. The gauge view is then drawn onto a recording Canvas. Frame keeps each text and each
 * round rect's left edge in draw order, so one test can compare readings, labels and bar positions
 * between two draws. A second test, in landscape, checks that the gauge's layout height fits the
 * display.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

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
public class LuxmeterTest {

    /** Draws the meter and keeps its texts and the left edge of its bar (its third round rect). */
    private static final class Frame extends Canvas {
        /**
         * Holds the texts in draw order, so comparing the whole list checks their order as well as
         * their content.
         */
        final List<String> texts = new ArrayList<>();
        /**
         * Holds one entry per drawRoundRect call, so an index follows the view's draw order.
         */
        final List<Float> rects = new ArrayList<>();

        Frame(int size) {
            // Backs the canvas with a square ARGB bitmap, so the calls still draw into real
            // pixels.
            super(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Records the text first and then delegates, so the frame is still drawn normally.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            rects.add(rect.left);
            super.drawRoundRect(rect, rx, ry, paint);
        }
    }

    @Test
    public void showsLuxAndPlaceThenPhotoHintAndTheBarMovesWithTheLight() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        // The sensor is added before the activity is built, so the activity finds a light sensor
        // when it starts.
        luxmeter activity = Robolectric.buildActivity(luxmeter.class).setup().get();

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {100}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Frame dim = new Frame(activity.width);
        activity.luxView.draw(dim);
        // At 100 lux, the first text is the reading with two decimals and the second is the amblux
        // string.
        assertEquals(List.of("100.00 lux", activity.getString(R.string.amblux)), dim.texts);

        activity.findViewById(R.id.plpa).performClick(); // paused: a new reading is not taken
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {2500}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, activity.labelIndex);
        // Resuming lets the 2500 lux sent during the pause reach the display, as the draw below
        // shows.
        activity.findViewById(R.id.plpa).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // After setM2, the second text drawn is the pf1 string instead of amblux.
        activity.setM2(null);
        Frame bright = new Frame(activity.width);
        activity.luxView.draw(bright);
        assertEquals(List.of("2500.00 lux", activity.getString(R.string.pf1)), bright.texts);
        // Worked check: sqrt(2500) is 50 and sqrt(100) is 10, so the bar moves (50 − 10) × 5 = 200
        // px.
        assertEquals(200f, bright.rects.get(2) - dim.rects.get(2), 0.01f); // 5 px per square root of lux
        Screens.shot(activity, "luxmeter");
    }

    @Test
    @Config(qualifiers = "land")
    public void theGaugeFitsTheHeightOfALandscapeScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        luxmeter activity = Robolectric.buildActivity(luxmeter.class).setup().get();
        // In landscape, the gauge's layout height must not exceed the display height in pixels.
        assertTrue(activity.luxView.getLayoutParams().height
                <= activity.getResources().getDisplayMetrics().heightPixels);
        Screens.shot(activity, "luxmeter_land");
    }
}
