/*
 * Checks the ruler activity. A two-finger touch becomes X, Y and total distances, in centimetres
 * or inches, which the ruler works out while it draws. The screen width typed by the user rescales
 * every measure and is kept. After a delay, a free user is shown a get-pro button that opens
 * InAppBilling. start waits until rulerView exists, and draw paints it onto an off-screen bitmap
 * to trigger the measuring.
 */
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

    /** Draws the ruler, which works out the measures. */
    private static void draw(righello activity) {
        View ruler = activity.rulerView;
        ruler.draw(new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void measuresBetweenTwoFingersInCmAndInchAndRecalibrates() throws Exception {
        righello activity = start();
        float ppi = activity.getResources().getDisplayMetrics().xdpi;
        // The fingers are at (40, 60) and 1.5 by 0.8 inches further right and down, converted to
        // pixels with xdpi; the pointer-down action carries pointer index 1.
        LenteTest.touch(activity.findViewById(R.id.linl),
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                40, 60, 40 + 1.5f * ppi, 60 + 0.8f * ppi);
        draw(activity);
        // X is 1.5 inches × 2.54 = 3.81 cm.
        assertEquals("3.81 cm", activity.xText);

        // The settings are opened, the rbi radio button is chosen and the setting applied, and the
        // ruler is drawn again in inches before the result is shared.
        activity.getsett(null);
        activity.findViewById(R.id.rbi).performClick();
        activity.setrigh(null);
        activity.righ3(null);
        draw(activity);
        activity.share(null);
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Tot is the straight-line distance: sqrt(1.5² + 0.8²) = sqrt(2.89) = 1.70.
        assertEquals("X: 1.50 inch\nY: 0.80 inch\nTot: 1.70 inch", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Robolectric does not run the radio buttons' check animation: show their end state
        activity.getWindow().getDecorView().jumpDrawablesToCurrentState();
        Screens.shot(activity, "righello");

        // The screen is shown as 2 inches wide; typing 4 doubles every measure, and is kept.
        EditText width = activity.findViewById(R.id.dispW);
        // The width field starts at the screen's real width in inches, widthPixels / xdpi, with
        // two decimals.
        assertEquals(String.format("%.2f", activity.getResources().getDisplayMetrics().widthPixels / ppi),
                width.getText().toString());
        width.setText("4");
        width.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_4));
        draw(activity);
        // Doubling 1.50 inch gives 3.00 inch.
        assertEquals("3.00 inch", activity.xText);
        // A freshly started activity shows the stored width as 4.00.
        EditText again = start().findViewById(R.id.dispW);
        assertEquals("4.00", again.getText().toString());
    }

    @Test
    public void showsGetProToAFreeUserAfterTheTrial() throws Exception {
        righello activity = start();
        View getPro = activity.findViewById(R.id.gpro);
        // After 10 s the button is still hidden and by 13 s it is shown, so it appears between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, getPro.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, getPro.getVisibility());

        getPro.performClick();
        assertEquals(InAppBilling.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
