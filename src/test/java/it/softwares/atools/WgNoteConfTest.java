/*
 * Tests the note widget's configuration screen end to end. A note file is written, a widget is
 * created through ShadowAppWidgetManager, and the configuration activity opens with that widget
 * id. The test picks a size and colours, then a note. The widget's rendered view must then match
 * the preview's text size and colours, a tap on it must open its note, and an edit saved there
 * must reach the widget. shotOfView renders the widget view itself to a PNG, because it sits in no
 * activity window.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WgNoteConfTest {

    private static void shotOfView(View v, String name) throws Exception {
        // Measuring exactly 240×160 and laying out gives the detached view a size; without this it
        // would draw into zero area.
        v.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 240, 160);
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists, which is fine here.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void widgetShowsChosenNoteInChosenStyleAndFollowsItsEdits() throws Exception {
        File folder = NotaTest.notesFolder();
        // The title and body are separated by "#§#": the widget must show "Shopping" as its title
        // and "eggs" as its body.
        Files.write(new File(folder, "Shopping.txt").toPath(), "Shopping#§#eggs".getBytes());
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int id = widgets.createWidget(wg_note.class, R.layout.wg_note);

        Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        wg_note_conf conf = Robolectric.buildActivity(wg_note_conf.class, configure).setup().get();
        NumberPicker size = conf.findViewById(R.id.wgSize);
        // NumberPicker.setValue notifies no listener, so setValueInternal is called with notify
        // set to true, as a user's scroll would do.
        ReflectionHelpers.callInstanceMethod(size, "setValueInternal",
                ClassParameter.from(int.class, 20), ClassParameter.from(boolean.class, true));
        // Each colour button is followed by pickColor, which answers the colour choice that button
        // starts.
        conf.txtCol(null);
        NotalistaTest.pickColor(0, 0.8f);
        conf.bgCol(null);
        NotalistaTest.pickColor(-1, 0);
        TextView preview = conf.findViewById(R.id.ColTxt);
        Screens.shot(conf, "wg_note_conf");
        ListView notes = conf.findViewById(R.id.wgList);
        // Shopping is the only note, so it is at position 0; a fresh row view is built to stand as
        // the clicked item.
        notes.performItemClick(notes.getAdapter().getView(0, null, notes), 0, 0);
        // RESULT_OK tells the widget host that configuration finished and the widget should stay.
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());

        View widget = widgets.getViewFor(id);
        TextView body = widget.findViewById(R.id.wgText);
        assertEquals("Shopping", ((TextView) widget.findViewById(R.id.wgTitle)).getText().toString());
        assertEquals("eggs", body.getText().toString());
        // The widget must copy the preview's size, text colour and background, and the chosen text
        // and background colours must differ.
        assertEquals(preview.getTextSize(), body.getTextSize(), 0.01);
        assertEquals(preview.getCurrentTextColor(), body.getCurrentTextColor());
        int background = ((ColorDrawable) widget.getBackground()).getColor();
        assertEquals(((ColorDrawable) preview.getBackground()).getColor(), background);
        assertNotEquals(background, body.getCurrentTextColor());
        shotOfView(widget, "wg_note");

        // A tap on the widget opens its note, whatever note the app opened last.
        AppPrefs.getInstance().setNote(folder + "/");
        widget.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The note screen is built from the intent that the widget's click started.
        nota note = Robolectric.buildActivity(nota.class, open).setup().get();
        assertEquals("eggs", NotaTest.text(note, R.id.TxtNota).trim());
        ((TextView) note.findViewById(R.id.TxtNota)).setText("eggs, milk");
        note.save(null);
        // The widget's view is fetched again, because saving the note is expected to push fresh
        // views to it.
        body = widgets.getViewFor(id).findViewById(R.id.wgText);
        assertEquals("eggs, milk", body.getText().toString());
    }
}
