package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulerTest {

    private static righello start() throws Exception {
        righello activity = Robolectric.buildActivity(righello.class).setup().get();
        Screens.waitFor(() -> activity.rulerView != null);
        return activity;
    }

    /** Puts two fingers down on the ruler's layout. */
    private static void touch(righello activity, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.findViewById(R.id.linl).dispatchTouchEvent(event);
    }

    /** Draws the ruler, which works out the measures. */
    private static void draw(righello activity) {
        View ruler = activity.rulerView;
        ruler.draw(new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void measuresBetweenTwoFingersInCmAndInchAndRecalibrates() throws Exception {
        righello activity = start();
        float ppi = activity.getResources().getDisplayMetrics().xdpi;
        touch(activity, 40, 60, 40 + 1.5f * ppi, 60 + 0.8f * ppi);
        draw(activity);
        assertEquals("3.81 cm", activity.xText);

        activity.getsett(null);
        activity.findViewById(R.id.rbi).performClick();
        activity.setrigh(null);
        activity.righ3(null);
        draw(activity);
        activity.share(null);
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("X: 1.50 inch\nY: 0.80 inch\nTot: 1.70 inch", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Robolectric does not run the radio buttons' check animation: show their end state
        activity.getWindow().getDecorView().jumpDrawablesToCurrentState();
        Screens.shot(activity, "righello");

        // The screen is shown as 2 inches wide; typing 4 doubles every measure, and is kept.
        EditText width = activity.findViewById(R.id.dispW);
        assertEquals(String.format("%.2f", activity.getResources().getDisplayMetrics().widthPixels / ppi),
                width.getText().toString());
        width.setText("4");
        width.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_4));
        draw(activity);
        assertEquals("3.00 inch", activity.xText);
        EditText again = start().findViewById(R.id.dispW);
        assertEquals("4.00", again.getText().toString());
    }

    @Test
    public void showsGetProToAFreeUserAfterTheTrial() throws Exception {
        righello activity = start();
        View getPro = activity.findViewById(R.id.gpro);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, getPro.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, getPro.getVisibility());

        getPro.performClick();
        assertEquals(InAppBilling.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
