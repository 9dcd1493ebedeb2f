/*
 * Tests the checklist screen notalista. Rows are added, edited, checked and coloured, then saved
 * as title.lst and read back. The back key asks to save only after an edit, and rebinding a reused
 * row view must not stack text watchers. pickColor drives the ColorDialog wheel with synthetic
 * touches and is also used by LuceTest. row maps a list position to its child view, which exists
 * only for visible rows once the looper has idled. The file written in
 * backAsksToSaveAnEditedListOnly holds the title, then each row's checked flag, colour and text,
 * with "#§#" around each row and "#" between the fields.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import it.softwares.atools.a.NoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotalistaTest {

    /** In the open ColorDialog, touches the wheel's ring at dx, dy (in radii from the middle), then taps the disc. */
    static void pickColor(float dx, float dy) {
        // Idles first, so the dialog's pending work has run before the wheel's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel is the first child of the dialog's content frame.
        View wheel = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // r is half of the wheel's shorter side, so dx of 1 lands on the outer edge of the ring.
        // For example, a 400 by 300 wheel gives r = 150.
        float cx = wheel.getWidth() / 2f, cy = wheel.getHeight() / 2f, r = Math.min(cx, cy);
        touch(wheel, MotionEvent.ACTION_DOWN, cx + dx * r, cy + dy * r);
        touch(wheel, MotionEvent.ACTION_UP, cx + dx * r, cy + dy * r);
        // A touch on the ring leaves the dialog open, and only the tap on the centre closes it.
        assertTrue(dialog.isShowing());
        touch(wheel, MotionEvent.ACTION_DOWN, cx, cy);
        touch(wheel, MotionEvent.ACTION_UP, cx, cy);
        assertFalse(dialog.isShowing());
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Uses the same time for the down time and the event time, with no meta keys held.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static View row(ListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position, so i must be on screen or
        // getChildAt returns null.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    @Test
    public void checkedColouredAndEmptyItemsComeBackAsSaved() throws Exception {
        File folder = NotaTest.notesFolder();
        notalista list = Robolectric.buildActivity(notalista.class).setup().get();
        ListView rows = list.findViewById(R.id.ListNota);
        // Adds three empty rows, which are then checked, coloured or left untouched.
        list.Add(null);
        list.Add(null);
        list.Add(null);
        ((TextView) row(rows, 0).findViewById(R.id.testo)).setText("milk");
        row(rows, 0).findViewById(R.id.ckb).performClick();
        ((TextView) row(rows, 1).findViewById(R.id.testo)).setText("bread # brown");
        row(rows, 1).findViewById(R.id.color).performClick();
        // A touch at the ring's right edge, then a tap on the centre, gives this row Color.RED.
        pickColor(1, 0);
        ((TextView) list.findViewById(R.id.TitNota)).setText("Groceries");
        list.save(null);

        AppPrefs.getInstance().setNote(new File(folder, "Groceries.lst").getPath());
        list = Robolectric.buildActivity(notalista.class).setup().get();
        rows = list.findViewById(R.id.ListNota);
        assertEquals("Groceries", ((TextView) list.findViewById(R.id.TitNota)).getText().toString());
        assertEquals(3, rows.getAdapter().getCount());
        String[] texts = {"milk", "bread # brown", ""};
        boolean[] checks = {true, false, false};
        // Rows whose colour was not picked keep Color.GRAY, and the empty third row survives the
        // round trip.
        int[] colors = {Color.GRAY, Color.RED, Color.GRAY};
        for (int i = 0; i < 3; i++) {
            NoteItem item = (NoteItem) rows.getAdapter().getItem(i);
            assertEquals(texts[i], item.getText());
            assertEquals(checks[i], item.getChecked());
            assertEquals(colors[i], item.getColor());
            // Also checks that the row's checkbox view reflects the loaded checked flag.
            assertEquals(checks[i], ((CheckBox) row(rows, i).findViewById(R.id.ckb)).isChecked());
        }
        Screens.shot(list, "notalista");
    }

    private static void back(notalista list) {
        // Calls onKeyDown directly, so the activity's own back handling runs without any key
        // dispatch.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backAsksToSaveAnEditedListOnly() throws Exception {
        File folder = NotaTest.notesFolder();
        notalista list = Robolectric.buildActivity(notalista.class).setup().get();
        // A fresh list with no edits finishes on back without a prompt.
        back(list);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(list.isFinishing());

        File saved = new File(folder, "Todo.lst");
        // Writes one unchecked grey row in the saved format, so the reload has a known starting
        // state.
        Files.write(saved.toPath(), ("Todo#§#false#" + Color.GRAY + "#milk#§#").getBytes("UTF-8"));
        AppPrefs.getInstance().setNote(saved.getPath());
        list = Robolectric.buildActivity(notalista.class).setup().get();
        ListView rows = list.findViewById(R.id.ListNota);
        ((TextView) row(rows, 0).findViewById(R.id.testo)).setText("milk, eggs");
        back(list);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getText(R.string.save_exit), shadowOf(ask).getTitle());
        // While the prompt is showing, the activity has not started finishing.
        assertFalse(list.isFinishing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
        assertEquals("Todo#§#false#" + Color.GRAY + "#milk, eggs#§#",
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void aRowBoundAgainKeepsOneTextWatcher() {
        NotaTest.notesFolder();
        notalista list = Robolectric.buildActivity(notalista.class).setup().get();
        list.Add(null);
        list.Add(null);
        ListView rows = list.findViewById(R.id.ListNota);
        // Passing null makes the adapter create a new row view, which is then reused for items 1
        // and 0.
        View row = rows.getAdapter().getView(0, null, rows);
        TextView text = row.findViewById(R.id.testo);
        int watchers = shadowOf(text).getWatchers().size();
        rows.getAdapter().getView(1, row, rows);
        rows.getAdapter().getView(0, row, rows);
        // After binding to item 1 and back to item 0, the watcher count must equal the count after
        // the first bind, so rebinding replaces watchers rather than stacking them.
        assertEquals(watchers, shadowOf(text).getWatchers().size());
    }
}
