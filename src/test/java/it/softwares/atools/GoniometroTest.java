/*
 * Tests the goniometro activity with fake gyroscope, gravity and magnetic sensors, all registered
 * before it starts. send delivers one reading to the listeners of a single sensor. drawnTexts runs
 * the dial's onDraw on a canvas that records every drawText string. The first test integrates the
 * gyro into the azimuth and checks the needle angle drawn for a touch. The second tips the device
 * upright into camera mode, where a free user's ten-second trial ends in the get-pro splash, and
 * then lays it flat to bring the dial back. Ticks are driven by calling the animation thread's run
 * directly.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoniometroTest {

    private final Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
    private final Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
    private goniometro gon;

    private void open() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(gyro);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        gon = Robolectric.buildActivity(goniometro.class).setup().get();
        // Tests read gon.camera, so this waits until the activity has assigned it.
        Screens.waitFor(() -> gon.camera != null);
    }

    private void send(Sensor sensor, float x, float y, float z) {
        // Passing the sensor limits delivery to listeners registered for that one sensor, so gyro
        // and gravity readings do not reach each other's handlers.
        shadowOf(gon.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).build(), sensor);
    }

    private List<String> drawnTexts() {
        List<String> texts = new ArrayList<>();
        // The small bitmap only backs the canvas. Overriding drawText records each label instead
        // of rendering it.
        gon.goniometerView.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void dialFollowsTheGyroAndATouchDrawsANeedleWithItsAngle() throws Exception {
        open();
        send(gyro, 0, 0, -1);   // the first event has no interval to integrate
        assertEquals(0, gon.azimuth, 0);
        Thread.sleep(100);
        send(gyro, 0, 0, (float) Math.toRadians(10));   // 10 degrees a second for 100 ms or more
        // 10 °/s over at least 100 ms gives at least 1°. The loose 180 bound allows for the sleep
        // running long.
        assertTrue(String.valueOf(gon.azimuth), gon.azimuth >= 1 && gon.azimuth < 180);
        // The label is matched with the same "%.1f " format, including its trailing space.
        assertTrue(drawnTexts().contains(String.format("%.1f ", gon.azimuth)));

        View dial = gon.findViewById(R.id.linl);
        // From the top centre of the dial, a point 100 px right and 100 px down gives atan(100 /
        // 100) = 45°.
        float x = gon.viewWidth / 2 + 100, y = 100;
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(1, gon.pointerCount);
        assertTrue(drawnTexts().contains(String.format("%.1f ", 45f)));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 2 * y, 0));
        assertTrue(drawnTexts().contains(String.format("%.1f ", 26.6f)));   // atan(100 / 200)
        Screens.shot(gon, "goniometro");
    }

    @Test
    public void freeUsersCameraModeEndsInTheGetProSplashAfterTenSeconds() throws Exception {
        open();
        View splash = gon.findViewById(R.id.gpro);
        View dial = gon.findViewById(R.id.linl);
        send(gravity, 0, 9.81f, 0);   // held upright
        // run() is called on the test thread, so exactly one tick executes, synchronously.
        gon.animationThread.run();
        // Gravity along Y is expected to switch into inclination mode, show the camera preview and
        // start it.
        assertTrue(gon.inclinationMode);
        assertEquals(View.VISIBLE, gon.findViewById(R.id.PREVIEW).getVisibility());
        assertTrue(shadowOf(gon.camera).isPreviewing());

        gon.animationThread.run();   // the first tick in camera mode starts the trial
        assertTrue(gon.trialTimerStart > 0);
        assertEquals(View.GONE, splash.getVisibility());
        // Moving the start back 10 s makes the trial look expired. The 2 ms sleep makes the
        // elapsed time exceed 10000 ms rather than equal it.
        gon.trialTimerStart -= 10000;
        Thread.sleep(2);
        gon.animationThread.run();
        // When the trial expires, the splash appears, the dial is hidden and the preview stops.
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.INVISIBLE, dial.getVisibility());
        assertFalse(shadowOf(gon.camera).isPreviewing());
        Screens.shot(gon, "goniometro_getpro");

        send(gravity, 0, 0, 9.81f);   // laid flat: after the switch cooldown the dial is back
        // Twenty-three ticks cover the cooldown before switching back, as this test expects it.
        for (int tick = 0; tick < 23; tick++)
            gon.animationThread.run();
        assertFalse(gon.inclinationMode);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.VISIBLE, dial.getVisibility());
        // Leaving camera mode clears the trial start to 0.
        assertEquals(0, gon.trialTimerStart);
    }
}
