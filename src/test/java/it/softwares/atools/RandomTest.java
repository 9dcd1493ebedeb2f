/*
 * Drives the random-generator activity through its number, password, coin and colour generators
 * and checks each field's text against what its settings allow. Each generator is started by
 * calling its click handler with a null view. The fields are filled through TextUpdateThread and
 * ColorUpdateThread instances and tasks on the shared AsyncTask.SERIAL_EXECUTOR. waitAll therefore
 * waits for those threads to end, then for a marker task on that executor, then for the activity's
 * textUpdating and colorUpdating flags to clear, before it reads any text. The finished screen is
 * saved as random.png.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomTest {

    private random activity;

    /**
     * Looks the views up in the order of the ids given, so index 0 of the result is the first id.
     */
    private TextView[] fields(int... ids) {
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) views[i] = activity.findViewById(ids[i]);
        return views;
    }

    /**
     * Waits until every update thread has queued its task and every task has been shown (a task
     * left queued when the test ends would wait for ever on the shared executor), then checks each
     * field's text against the pattern.
     */
    private void waitAll(TextView[] views, String pattern) throws InterruptedException {
        // The update threads are found by scanning every live thread; once none of these classes
        // is alive, every task they queue is already on the executor.
        Screens.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof TextUpdateThread || thread instanceof ColorUpdateThread));
        AtomicBoolean queuedTasksRan = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this marker runs only after
        // each task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> queuedTasksRan.set(true));
        Screens.waitFor(() -> queuedTasksRan.get() && !activity.textUpdating && !activity.colorUpdating);
        for (TextView view : views) {
            assertTrue(view.getText().toString().matches(pattern));
        }
    }

    @Test
    public void fillsEachGeneratorWithinItsSettings() throws Exception {
        activity = Robolectric.buildActivity(random.class).setup().get();
        TextView[] numbers = fields(R.id.tgn1, R.id.tgn2, R.id.tgn3, R.id.tgn4, R.id.tgn5);
        NumberPicker min = activity.findViewById(R.id.ngn1);

        // the maximum is excluded, so a minimum not below it moves just below it
        min.setValue(8);
        ((NumberPicker) activity.findViewById(R.id.ngn2)).setValue(5);
        // With minimum 8 and maximum 5 the minimum is moved to 5 - 1 = 4, so 4 is the only value
        // in range and every field must show it.
        activity.num(null);
        assertEquals(4, min.getValue());
        waitAll(numbers, "4");

        // Minimum 5 and maximum 8 leave 5, 6 and 7, since 8 is excluded.
        min.setValue(5);
        ((NumberPicker) activity.findViewById(R.id.ngn2)).setValue(8);
        activity.num(null);
        waitAll(numbers, "[5-7]");

        ((NumberPicker) activity.findViewById(R.id.ngp)).setValue(12);
        // Twelve characters, each a digit or a letter of either case.
        activity.pass(null);
        TextView[] passwords = fields(R.id.tgp1, R.id.tgp2, R.id.tgp3, R.id.tgp4, R.id.tgp5);
        waitAll(passwords, "[0-9A-Za-z]{12}");

        activity.coin(null);
        waitAll(fields(R.id.tcf1, R.id.tcf2, R.id.tcf3, R.id.tcf4, R.id.tcf5), "[IO]");

        activity.color(null);
        TextView[] colors = fields(R.id.tgc1, R.id.tgc2, R.id.tgc3, R.id.tgc4, R.id.tgc5, R.id.tgc6,
                R.id.tgc7, R.id.tgc8);
        // Each colour field shows # and six upper-case hex digits.
        waitAll(colors, "#[0-9A-F]{6}");
        // The text check does not look at the backgrounds, so this waits until all eight fields
        // have a ColorDrawable background with alpha 255.
        Screens.waitFor(() -> {
            for (TextView view : colors) {
                if (!(view.getBackground() instanceof ColorDrawable)
                        || ((ColorDrawable) view.getBackground()).getAlpha() != 255) return false;
            }
            return true;
        });
        // The number fields are read again after the other generators ran, showing those runs left
        // them within 5 to 7.
        for (TextView view : numbers) {
            int value = Integer.parseInt(view.getText().toString());
            assertTrue(value >= 5 && value < 8);
        }
        assertEquals(12, passwords[0].getText().length());
        Screens.shot(activity, "random");
    }
}
