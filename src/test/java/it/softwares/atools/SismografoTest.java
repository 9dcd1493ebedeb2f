/*
 * Drives the seismograph screen under Robolectric. It registers a shadow accelerometer, pushes
 * z-axis readings through the shadow SensorManager, and advances the main looper 40 ms at a time
 * so the screen's periodic update runs. start() must finish before each test so the activity is
 * already listening. The tests then alternate feed and tick, and they move the activity's
 * startTime and lastUpdate fields back to simulate elapsed time without waiting. They check the G
 * readout, level, event list and chart, and the pro button after the trial.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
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
public class SismografoTest {

    private SensorManager sensors;
    private Sensor accelerometer;
    private sismografo activity;

    @Before
    public void start() throws Exception {
        // The accelerometer is added before the activity is built, because setup() runs the
        // lifecycle in which the activity looks up and registers for its sensors.
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        activity = Robolectric.buildActivity(sismografo.class).setup().get();
        // Readings fed before the activity has registered would reach no listener, so this polls
        // until it has.
        Screens.waitFor(() -> shadowOf(sensors).hasListener(activity));
    }

    /**
     * Only z varies, with x and y left at 0, so each reading's size is z itself.
     */
    private void feed(float z) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 0, z}).build());
    }

    private static void tick() {
        // Moves the main looper's clock 40 ms forward and runs whatever callbacks fall due in that
        // span; the tests rely on this to let the screen refresh its readouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void joltShowsGAndLevelThenAnEventRowAfterTheCalmSpell() throws Exception {
        // The two readings differ by 0.2 m/s², about 0.02 G, which the current and peak readouts
        // are both expected to show.
        feed(9.81f);
        feed(10.01f);
        tick();
        assertEquals("0.02 G", text(R.id.txG));
        assertEquals("0.02 G", text(R.id.txGp));
        assertEquals("Level 4 ", text(R.id.txL));

        activity.startTime -= 4000; // the calm spell began over 3 s ago
        // Repeating 10.01 gives no change, so the readout drops to 0.00 G; with the calm spell
        // over, the earlier jolt is logged as one row at level 4.
        feed(10.01f);
        tick();
        assertEquals("0.00 G", text(R.id.txG));
        ListView events = activity.findViewById(R.id.listView1);
        assertEquals(1, events.getAdapter().getCount());
        View row = events.getAdapter().getView(0, null, events);
        assertEquals("4 ", ((TextView) row.findViewById(R.id.LAP)).getText().toString());

        // Switching to the second scale makes the level show with one decimal, as in "Level 6.0 ".
        activity.findViewById(R.id.radioButton2).performClick();
        feed(12f);
        tick();
        assertEquals("Level 6.0 ", text(R.id.txL));
        Screens.shot(activity, "sismografo"); // the first frame caches the graph's background
        Screens.shot(activity, "sismografo");
    }

    @Test
    public void freeUserGetsTheProButtonAfterTheTrialAndItOpensInAppBilling() {
        // Right after opening, the trial has not run out: the pro button is hidden and active is
        // still false.
        tick();
        View pro = activity.findViewById(R.id.gpro);
        assertEquals(View.GONE, pro.getVisibility());
        assertFalse(activity.active);

        activity.lastUpdate -= 13000; // the trial began 13 s ago
        tick();
        assertEquals(View.VISIBLE, pro.getVisibility());
        assertTrue(activity.active);
        // The shadow records the intent the click starts, and its component must be the
        // InAppBilling screen.
        pro.performClick();
        assertEquals(InAppBilling.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
