/*
 * Checks the nota note screen. Saving with a title writes title.txt in the notes folder, holding
 * the title, "#§#" and the body. Pointing AppPrefs at that file and opening nota reloads it. close
 * asks whether to save, and yes rewrites the file and finishes. notesFolder mounts external
 * storage, initialises AppPrefs, creates the folder and sets the current note to the folder path
 * itself; the notalista tests reuse it.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotaTest {

    /** The notes folder, made as the recorder makes it; the next note opened is a new one in it. */
    static File notesFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppPrefs.getInstance().initWith(RuntimeEnvironment.getApplication());
        File folder = new File(AppPrefs.getInstance().getNoteSaveFolder());
        // Creates the folder so that the save below has somewhere to write.
        folder.mkdirs();
        // The trailing slash gives a path that names the folder and no file.
        AppPrefs.getInstance().setNote(folder + "/");
        return folder;
    }

    static String text(nota note, int id) {
        return ((TextView) note.findViewById(id)).getText().toString();
    }

    @Test
    public void savedNoteOpensAgainAndCloseSavesChanges() throws Exception {
        File folder = notesFolder();
        nota note = Robolectric.buildActivity(nota.class).setup().get();
        ((TextView) note.findViewById(R.id.TitNota)).setText("Shopping");
        ((TextView) note.findViewById(R.id.TxtNota)).setText("eggs\nbread");
        note.save(null);
        // The file name comes from the title typed above, plus .txt.
        File saved = new File(folder, "Shopping.txt");
        assertEquals("Shopping#§#eggs\nbread", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(ShadowToast.showedToast("Saved"));

        // Points the current note at the saved file before building the second activity, which
        // therefore loads it.
        AppPrefs.getInstance().setNote(saved.getPath());
        note = Robolectric.buildActivity(nota.class).setup().get();
        assertEquals("Shopping", text(note, R.id.TitNota));
        // Trimmed, so whitespace around the reloaded body does not fail the check.
        assertEquals("eggs\nbread", text(note, R.id.TxtNota).trim());
        Screens.shot(note, "nota");

        ((TextView) note.findViewById(R.id.TxtNota)).setText("eggs\nbread\nmilk");
        note.close(null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(note.getText(R.string.save_exit), shadowOf(ask).getTitle());
        // The positive button saves. Idling then runs the posted work before the finishing and
        // file checks.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(note.isFinishing());
        assertEquals("Shopping#§#eggs\nbread\nmilk", new String(Files.readAllBytes(saved.toPath())));
    }
}
