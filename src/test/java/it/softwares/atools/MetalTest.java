package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
public class MetalTest {

    private SensorManager sensors;
    private Sensor field;

    private void feed(float x) {
        for (int i = 0; i < 20; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(field).setValues(new float[] {x, 0, 0}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void readsAboveTheCalibratedBaselineScaledByTheSlider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(field);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        metal activity = Robolectric.buildActivity(metal.class).setup().get();
        TextView value = activity.findViewById(R.id.value);
        TextView label = activity.findViewById(R.id.txemf);
        SeekBar slider = activity.findViewById(R.id.sensMetal);
        assertEquals(30, slider.getProgress());

        feed(50);
        assertEquals("10 uT", value.getText().toString());
        assertEquals(activity.getString(R.string.met1), label.getText().toString());
        activity.calibra(null);
        feed(50);
        assertEquals("0 uT", value.getText().toString());

        feed(200);
        assertEquals("90 uT", value.getText().toString());
        assertEquals(activity.getString(R.string.met2), label.getText().toString());
        assertEquals(15, shadowOf(vibrator).getMilliseconds());

        slider.setProgress(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next tick reads the slider
        feed(200);
        assertEquals("190 uT", value.getText().toString());
        assertEquals(activity.getString(R.string.met3), label.getText().toString());
        Screens.shot(activity, "metal");
    }
}
