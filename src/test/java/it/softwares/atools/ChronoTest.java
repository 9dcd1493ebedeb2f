package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChronoTest {

    @Test
    public void runsTakesLapsAndResets() throws Exception {
        chrono activity = Robolectric.buildActivity(chrono.class).setup().get();
        assertEquals("00 . 00 . 00 . 00", chrono.timeText);

        activity.findViewById(R.id.ibStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertNotEquals("00 . 00 . 00 . 00", chrono.timeText);

        activity.findViewById(R.id.ibReset).performClick();
        ListView laps = activity.findViewById(R.id.listView1);
        assertEquals(1, laps.getAdapter().getCount());
        android.view.View row = laps.getAdapter().getView(0, null, laps);
        assertEquals("Lap 1", ((TextView) row.findViewById(R.id.LAP)).getText().toString());
        assertEquals(chrono.timeText, ((TextView) row.findViewById(R.id.TIME)).getText().toString());
        Screens.shot(activity, "chrono");

        activity.findViewById(R.id.ibStart).performClick();
        activity.findViewById(R.id.ibReset).performClick();
        assertEquals("00 . 00 . 00 . 00", chrono.timeText);
        assertNull(laps.getAdapter());
    }
}
