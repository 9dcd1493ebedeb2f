/*
 * Drives the converter activity through its own views under Robolectric. open builds and resumes
 * the activity, drains the main looper and types the input value. pick taps a list row, and text
 * reads a TextView back as a string. The first test converts one metre to feet and saves a
 * screenshot. The second changes the category and checks that the old choice and result are
 * cleared, that the launch counter is still one, and that a temperature conversion adds an offset
 * rather than only scaling.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConverterTest {

    private converter activity;

    private void open(String value) {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs any posted work, so the views are settled before the value is typed.
        activity = Robolectric.buildActivity(converter.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.value)).setText(value);
    }

    private void pick(int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The click carries the adapter's own row view and id for that position, as a real tap
        // would, so the list's item-click listener receives consistent arguments.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void convertsOneMetreToFeet() throws Exception {
        open("1");
        pick(R.id.fromList, 0);
        // Row 0 of the from list and row 5 of the to list are expected to be metre and foot in the
        // default category.
        pick(R.id.toList, 5);
        assertEquals("metre m foot ft", text(R.id.fromName) + " " + text(R.id.fromSymbol) + " "
                + text(R.id.toName) + " " + text(R.id.toSymbol));
        assertEquals("3.28084", text(R.id.result));
        Screens.shot(activity, "converter");
    }

    @Test
    public void newCategoryClearsTheChoiceAndTemperatureUsesOffsets() throws Exception {
        // AsyncTask work then runs on the calling thread, so any background task started by the
        // activity has finished before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open("100");
        pick(R.id.fromList, 0);
        pick(R.id.toList, 5);

        ((Spinner) activity.findViewById(R.id.category)).setSelection(3);
        // Spinner selection reaches its listener through posted work, so the looper is idled
        // before the cleared fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.fromName) + text(R.id.fromSymbol) + text(R.id.toName)
                + text(R.id.toSymbol) + text(R.id.result));
        // Converting with no units chosen leaves the result empty and does not fail.
        activity.convert(null);
        assertEquals("", text(R.id.result));
        // The rating prompt counts the opening once, not each category chosen.
        assertEquals(1, activity.getSharedPreferences("apprater", Context.MODE_PRIVATE)
                .getLong("launch_count", 0));

        pick(R.id.fromList, 0);
        pick(R.id.toList, 1);
        assertEquals("°C °F", text(R.id.fromSymbol) + " " + text(R.id.toSymbol));
        // The expected 212 comes from 100 × 9 / 5 + 32; a plain ratio would give 180.
        assertEquals("212", text(R.id.result));
    }
}
