/*
 * Tests the timer screen against the servizi service, whose background thread counts down and
 * posts notifications. The before method creates the service and registers its binder so that the
 * activity's bindService reaches it. After each test, the service's static running flag, states
 * and secondsLeft are reset, and the test sleeps until the thread has exited. Helpers fill a row
 * and press play, read a row's drawn text through a recording Canvas, and read a notification's
 * title and text. The tests cover the countdown to the alarm and reopening, pausing and renaming.
 */
package it.softwares.atools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private timer activity;
    private NotificationManager notifications;

    @Before
    public void openWithBoundService() {
        // The binder from this service instance is what the activity receives when it binds to
        // servizi.
        servizi service = Robolectric.buildService(servizi.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, servizi.class), service.onBind(null));
        activity = Robolectric.buildActivity(timer.class).setup().get();
        // Idling delivers the posted service connection, so the activity is bound before any test
        // presses a button.
        shadowOf(Looper.getMainLooper()).idle();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stopCountdown() throws InterruptedException {
        // These fields are static, so they outlive the test and must be cleared or the next test
        // starts with a running countdown.
        servizi.running = false;
        Arrays.fill(servizi.states, 0);
        Arrays.fill(servizi.secondsLeft, 0);
        Thread.sleep(1200); // the countdown thread ends at its next one-second tick
    }

    /** Fills a row's h/m/s fields and presses its play/pause button. */
    private void play(int j, String h, String m, String s) {
        ((EditText) activity.rows[j].getChildAt(1)).setText(h);
        ((EditText) activity.rows[j].getChildAt(2)).setText(m);
        ((EditText) activity.rows[j].getChildAt(3)).setText(s);
        // In a row, child 0 is the name button, 1 to 3 the h/m/s fields and 4 the play/pause
        // button.
        activity.rows[j].getChildAt(4).performClick();
    }

    /** The texts a row's TimerCanvasView draws, e.g. "00h01m05s". */
    private String row(int j) {
        StringBuilder drawn = new StringBuilder();
        // Drawing onto the recording Canvas concatenates the row's texts in draw order; the 8×8
        // bitmap only gives the Canvas a target.
        activity.views[j].draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    /** "title text" of notification id, or null (also while the countdown thread updates it). */
    private String notification(int id) {
        Notification n = shadowOf(notifications).getNotification(id);
        // Null when no notification with this id is posted, or once it has been cancelled.
        if (n == null) return null;
        try {
            // The remote views are inflated to read their texts; a failure returns null so a
            // polling caller simply tries again.
            View v = n.contentView.apply(app, null);
            return ((TextView) v.findViewById(R.id.notification_title)).getText() + " "
                    + ((TextView) v.findViewById(R.id.notification_text)).getText();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Test
    public void countsDownOnRowAndNotificationThenRingsAndReopens() throws Exception {
        // With 4 s entered, the row shows the full time at once, before any tick.
        play(0, "", "", "4");
        assertEquals("00h00m04s", row(0));
        // Waits until both the notification and the row show 2 s left, which is two ticks in.
        Screens.waitFor(() -> "Timer#1 00:00:02".equals(notification(0)) && "00h00m02s".equals(row(0)));
        Screens.shot(activity, "timer");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        Screens.waitFor(() -> "00h00m00s".equals(row(0)));
        assertNull(shadowOf(vibrator).getPattern()); // the alarm rings only once 0 s shows

        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand the started intent out to the test.
        Screens.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(timer.class.getName(), started[0].getComponent().getClassName());
        // The timer screen is started from outside an activity, so NEW_TASK must be among its
        // flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // In a vibration pattern the first value is the initial delay in ms and the rest alternate
        // on and off durations.
        assertArrayEquals(new long[] {0, 150, 70, 250, 70, 200, 100, 300, 50, 100, 50, 150},
                shadowOf(vibrator).getPattern());
        // The row's notification is removed once the alarm goes off.
        assertNull(shadowOf(notifications).getNotification(0));
        assertEquals("00h00m00s", row(0));
    }

    @Test
    public void pauseHoldsTheCount() throws Exception {
        // One minute entered, so after the first tick the notification reads 00:00:59.
        play(1, "", "1", "");
        Screens.waitFor(() -> "Timer#2 00:00:59".equals(notification(1)));
        // The second press pauses, and 2.1 s spans two ticks in which neither the row nor the
        // notification may change.
        activity.rows[1].getChildAt(4).performClick();
        String held = row(1);
        String shown = notification(1);
        Thread.sleep(2100);
        assertEquals(held, row(1));
        assertEquals(shown, notification(1));

        // A third press resumes, and the waitFor passes only once the row moves away from the held
        // text.
        activity.rows[1].getChildAt(4).performClick();
        Screens.waitFor(() -> !held.equals(row(1)));
    }

    @Test
    public void renameChangesTheRowName() {
        Button name = (Button) activity.rows[2].getChildAt(0);
        // Default names count from 1, so row index 2 is Timer#3.
        assertEquals("Timer#3", name.getText().toString());
        for (String typed : new String[] {"Tea", "Eggs"}) {
            name.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            // "Tea" is confirmed with the positive button, while "Eggs" is dismissed with the
            // negative one and must not rename the row.
            dialog.getButton(typed.equals("Tea") ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Tea", name.getText().toString());
    }
}
