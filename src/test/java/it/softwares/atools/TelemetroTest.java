/*
 * Exercises the rangefinder screen in landscape. Shadow gravity and magnetic sensors are
 * registered in open(), and tilt() feeds readings for a chosen angle. readouts() captures the
 * strings the gauge overlay draws by handing onDraw a Canvas that records drawText calls instead
 * of drawing. Distance works out as height times the tangent of the tilt: the default 1.5 m at 45°
 * reads 1.5 m. The tests cover height buttons, calibration stored in AppPrefs, altitude after a
 * shot, the get-pro banner timing, kilometres and imperial units.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class TelemetroTest {

    /**
     * New sensor instances are made for each test and added to the shadow manager in open(),
     * before the activity registers for them.
     */
    private final Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
    private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private telemetro meter;

    private void open() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnetic);
        meter = Robolectric.buildActivity(telemetro.class).setup().get();
        // Camera capture starts after setup returns, so this waits for capturing before checking
        // that the preview runs.
        Screens.waitFor(() -> meter.capturing);
        assertTrue(shadowOf(meter.camera).isPreviewing());
    }

    /** The phone tilted up by the given angle about its long axis, as its sensors report it. */
    private void tilt(double degrees) {
        SensorManager sensors = meter.sensorManager;
        // Gravity is split between x and z by the angle; at 45° each is about 6.94 m/s².
        float x = (float) (9.81 * Math.sin(Math.toRadians(degrees)));
        float z = (float) (9.81 * Math.cos(Math.toRadians(degrees)));
        // The pair is repeated five times so that the latest readings the screen has all lie at
        // the new angle before the overlay is read.
        for (int i = 0; i < 5; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(gravity).setValues(new float[]{x, 0, z}).build(), gravity);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(magnetic).setValues(new float[]{0, 30, -20}).build(), magnetic);
        }
    }

    /** The texts the overlay draws: "Distance", its value, "Altitude", its value. */
    private List<String> readouts() {
        List<String> texts = new ArrayList<>();
        // A 10×10 bitmap is enough, since only the drawText arguments are kept and nothing drawn
        // is inspected.
        meter.gaugeView.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private float metres(int index) {
        String text = readouts().get(index);
        // Rejects "km" so a kilometre reading cannot be parsed as metres.
        assertTrue(text, text.endsWith("m") && !text.endsWith("km"));
        // Locales with a decimal comma are handled by turning the comma into a point before
        // parsing.
        return Float.parseFloat(text.replace(",", ".").replace("m", ""));
    }

    @Test
    public void distanceFollowsTiltHeightAndStoredCalibration() throws Exception {
        open();
        tilt(45);
        assertEquals("Distance", readouts().get(0));
        assertEquals(1.5, metres(1), 0.01);
        Screens.shot(meter, "telemetro");

        // Each press adds 5 cm, so two take the height from 150 to 160; at 45° the distance then
        // equals 1.6 m.
        meter.piuh(null);
        meter.piuh(null);
        assertEquals("160", ((EditText) meter.findViewById(R.id.tvh)).getText().toString());
        assertEquals(1.6, metres(1), 0.01);

        tilt(15);
        // Calibrating at 15° and confirming stores 15 in AppPrefs; a later tilt of 60° then counts
        // as 45° and still reads 1.6 m.
        meter.cal(null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(meter.getText(R.string.tel_calib), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, AppPrefs.getInstance().getTelCalibration(), 0.01);
        tilt(60);
        assertEquals(1.6, metres(1), 0.01);
    }

    @Test
    public void shotMeasuresAltitudeAndAFreeUserSeesGetProForFiveSeconds() throws Exception {
        open();
        tilt(45);
        assertEquals(1.5, metres(1), 0.01);
        // The shot freezes the distance at the 45° value, 1.5 m; at 75° the altitude is 1.5 ×
        // tan(75° − 45°) ≈ 0.87 m.
        meter.shot(null);
        tilt(75);
        assertEquals(1.5, metres(1), 0.01);
        assertEquals(1.5 * Math.tan(Math.toRadians(30)), metres(3), 0.01);

        View getPro = meter.findViewById(R.id.gpro);
        // The banner stays hidden after the second shot and appears after the third.
        meter.shot(null);
        assertEquals(View.GONE, getPro.getVisibility());
        meter.shot(null);
        assertEquals(View.VISIBLE, getPro.getVisibility());
        Screens.shot(meter, "telemetro_getpro");
        // Run at once, the task keeps the banner up; with shotTimestamp moved 6 s back, past the
        // five seconds, it hides it.
        meter.task.run();
        assertEquals(View.VISIBLE, getPro.getVisibility());
        meter.shotTimestamp -= 6000;
        meter.task.run();
        assertEquals(View.GONE, getPro.getVisibility());
    }

    @Test
    public void distancesOver999MetresReadInKilometres() throws Exception {
        open();
        // A tilt of atan(1000) makes the tangent 1000, so 1.5 m × 1000 = 1500 m, shown as "1.5km".
        tilt(Math.toDegrees(Math.atan(1000)));
        assertEquals("1.5km", readouts().get(1));
    }

    @Test
    public void imperialDistancesReadInFeetThenMiles() throws Exception {
        // The imperial setting is saved before open() so the activity reads it at start.
        AppPrefs.getInstance().initWith(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().setMetric(false);
        AppPrefs.getInstance().save();
        open();
        tilt(45);
        String feet = readouts().get(1);
        assertTrue(feet, feet.endsWith("ft"));
        // 1.5 m / 0.3048 ≈ 4.92 ft; the 0.05 tolerance allows for the rounded value on screen.
        assertEquals(1.5 / 0.3048, Float.parseFloat(feet.replace(",", ".").replace("ft", "")), 0.05);
        tilt(Math.toDegrees(Math.atan(1000)));
        // 1500 m is about 0.93 miles, shown with one decimal as 0.9.
        assertEquals("0.9ml", readouts().get(1)); // 1500 m
    }
}
