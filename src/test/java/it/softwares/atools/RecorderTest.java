/*
 * Exercises the recorder activity against a local AppServer started before each test and stopped
 * after it. It covers recording into the notes folder, the file list and its icons, playback,
 * deletion after a question, and backup and restore of the folder through the server. The helpers
 * write backdated files, read adapter rows as maps, advance the main looper's clock and store the
 * account that backup needs. AsyncTasks run on AsyncTask.THREAD_POOL_EXECUTOR, so the tests wait
 * with Screens.waitFor for the toasts and values their background work posts.
 */
package it.softwares.atools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import example.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderTest {

    private AppServer server;

    @Before
    public void routeHttpToTheStandIn() throws Exception {
        server = AppServer.start(0).route();
        // still on background threads, but not queued behind another test's AsyncTask
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes the content as UTF-8 and sets the modification time age milliseconds in the past; the
     * first test uses this to order the list, which shows the newest file first.
     */
    private static File file(File folder, String name, String content, long age) throws Exception {
        File f = new File(folder, name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        f.setLastModified(System.currentTimeMillis() - age);
        return f;
    }

    /**
     * Each adapter item is a Map; the value under key is turned into a string, so a missing key
     * reads as "null".
     */
    private static String row(ListView list, int i, String key) {
        return String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get(key));
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due within it.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Stores and saves the account in AppPrefs; backup and restore need one, as the test without
     * an account shows.
     */
    private static void setAccount(String user, String pass) {
        AppPrefs.getInstance().setUser(user);
        AppPrefs.getInstance().setPass(pass);
        AppPrefs.getInstance().save();
    }

    @Test
    public void recordingStartedAndStoppedAddsA3gpRowOnTopAndTheNextTimeStartsAtZero() throws Exception {
        File folder = NotaTest.notesFolder();
        file(folder, "Shopping.txt", "Shopping#§#eggs", 120000);
        file(folder, "Todo.lst", "Todo#§#0#-1#milk", 60000);
        recorder rec = Robolectric.buildActivity(recorder.class).setup().get();
        // The first Reg call starts recording, and the recorder's shadow then tells which source
        // and output path it was given.
        rec.Reg(null);
        ShadowMediaRecorder mic = Shadow.extract(rec.mediaRecorder);
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        String path = mic.getOutputPath();
        // The file goes straight into the notes folder, named with six digits, an underscore and
        // three dot-separated two-digit parts.
        assertTrue(path, path.matches(folder.getAbsolutePath() + "/\\d{6}_\\d\\d\\.\\d\\d\\.\\d\\d\\.3gp"));
        Files.write(new File(path).toPath(), new byte[2048]); // the shadow writes no audio
        // After one second of looper time, the second Reg call stops the recording.
        idleFor(1000);
        rec.Reg(null);

        ListView list = rec.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(new File(path).getName().replace(".3gp", ""), row(list, 0, "fn"));
        // The 2048 bytes written above show as 2.0kb.
        assertEquals("2.0kb", row(list, 0, "t"));
        assertEquals("Todo", row(list, 1, "fn"));
        assertEquals("Shopping", row(list, 2, "fn"));
        // each row shows its file type's icon
        idleFor(100);
        // Expected icons in row order: the .3gp recording, then the .lst file, then the .txt file.
        int[] icons = {R.drawable.row_3gp, R.drawable.row_lst, R.drawable.row_txt};
        for (int i = 0; i < 3; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.FI);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        Screens.shot(rec, "recorder");

        // A third Reg starts a new take. 300 ms of looper time must show as 0.3", so the counter
        // began at zero rather than carrying on from the first take. The fourth Reg stops it.
        rec.Reg(null);
        idleFor(300);
        assertEquals("0.3\"", ((TextView) rec.findViewById(R.id.time)).getText().toString());
        rec.Reg(null);
    }

    @Test
    public void tapPlaysWithThePlayRowShownUntilPlaybackCompletesAndPauseKeepsIt() throws Exception {
        // ShadowMediaPlayer needs media info for the clip's path; here the clip lasts 1000 ms with
        // no preparation delay.
        File clip = file(NotaTest.notesFolder(), "clip.3gp", "audio", 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        recorder rec = Robolectric.buildActivity(recorder.class).setup().get();
        View playRow = rec.findViewById(R.id.tabplay);
        // The play row stays hidden until something plays.
        assertEquals(View.GONE, playRow.getVisibility());

        ((ListView) rec.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        assertTrue(rec.player.isPlaying());
        Screens.waitFor(() -> playRow.getVisibility() == View.VISIBLE);
        assertEquals("clip.3gp", ((TextView) rec.findViewById(R.id.tinfo)).getText().toString());
        Screens.shot(rec, "recorder_play");

        // The first click on pp pauses: after 2000 ms the player is still not playing and the play
        // row stays shown.
        rec.findViewById(R.id.pp).performClick();
        idleFor(2000);
        assertFalse(rec.player.isPlaying());
        assertEquals(View.VISIBLE, playRow.getVisibility());
        // The second click resumes, and 1100 ms covers the rest of the 1000 ms clip, so playback
        // completes and the row is hidden.
        rec.findViewById(R.id.pp).performClick();
        idleFor(1100);
        assertFalse(rec.player.isPlaying());
        assertEquals(View.GONE, playRow.getVisibility());
    }

    @Test
    public void longPressAsksAndOnlyYesDeletes() throws Exception {
        File clip = file(NotaTest.notesFolder(), "clip.3gp", "audio", 0);
        recorder rec = Robolectric.buildActivity(recorder.class).setup().get();
        ListView list = rec.findViewById(R.id.listView1);
        // The same long press is answered first with the negative button and then with the
        // positive one; the second dialog still naming the file shows the first answer kept it.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Delete " + clip.getAbsolutePath() + "?", shadowOf(ask).getMessage().toString());
            ask.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(clip.exists());
        // With its only file deleted, the list is left with no adapter at all rather than an empty
        // one.
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void backupThenRestoreAfterDeletingBringsTheFilesBack() throws Exception {
        File folder = NotaTest.notesFolder();
        File[] files = {file(folder, "Shopping.txt", "Shopping#§#eggs", 0),
                file(folder, "Todo.lst", "Todo#§#0#-1#milk", 0), file(folder, "clip.3gp", "audio", 0)};
        setAccount("me@mail.example", "5f4dcc3b");
        recorder rec = Robolectric.buildActivity(recorder.class).setup().get();
        // The rbk menu item backs the folder up on the server.
        shadowOf(rec).clickMenuItem(R.id.rbk);
        Screens.waitFor(() -> ShadowToast.showedToast("Backup complete!"));

        // All three files are deleted and the list refreshed, so only the restore can bring them
        // back.
        for (File f : files) assertTrue(f.delete());
        rec.refreshList();
        shadowOf(rec).clickMenuItem(R.id.rbkr);
        Screens.waitFor(() -> ShadowToast.showedToast("Restore complete!"));
        assertArrayEquals("Shopping#§#eggs".getBytes("UTF-8"), Files.readAllBytes(files[0].toPath()));
        assertArrayEquals("Todo#§#0#-1#milk".getBytes("UTF-8"), Files.readAllBytes(files[1].toPath()));
        assertArrayEquals("audio".getBytes("UTF-8"), Files.readAllBytes(files[2].toPath()));
        // Restoring leaves no bkR.zip behind in the folder, and the list again shows all three
        // files.
        assertFalse(new File(folder, "bkR.zip").exists());
        assertEquals(3, ((ListView) rec.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void withoutAnAccountOrABackupTheToastsSaySo() throws Exception {
        recorder rec = Robolectric.buildActivity(recorder.class).setup().get();
        // Without an account, the backup item only shows the toast pointing to the settings.
        shadowOf(rec).clickMenuItem(R.id.rbk);
        assertEquals("Setup account in 'Settings' page!", ShadowToast.getTextOfLatestToast());

        // a fresh install: nothing backed up and no notes folder yet
        assertFalse(rec.recordDir.exists());
        setAccount("new@mail.example", "5f4dcc3b");
        // With an account set but nothing stored on the server, restore must report that there is
        // no backup.
        shadowOf(rec).clickMenuItem(R.id.rbkr);
        Screens.waitFor(() -> ShadowToast.showedToast("No remote Backup!"));
    }

    @Test
    public void backupWithTheServerUnreachableSaysItFailed() throws Exception {
        file(NotaTest.notesFolder(), "Shopping.txt", "Shopping#§#eggs", 0);
        setAccount("me@mail.example", "5f4dcc3b");
        // The socket is closed at once, so nothing listens on its port; making that the proxy port
        // leaves the backup's HTTP request unable to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        recorder rec = Robolectric.buildActivity(recorder.class).setup().get();
        shadowOf(rec).clickMenuItem(R.id.rbk);
        // Either toast ends the wait, so a wrong outcome fails the assertions below rather than
        // timing out.
        Screens.waitFor(() -> ShadowToast.showedToast("Backup complete!") || ShadowToast.showedToast("Backup ERROR!"));
        assertTrue(ShadowToast.showedToast("Backup ERROR!"));
        assertFalse(ShadowToast.showedToast("Backup complete!"));
    }

    @Test
    public void restoredArchiveWithFilesInASubfolderAndNoFolderEntryIsUnzipped() throws Exception {
        File folder = NotaTest.notesFolder();
        File zip = new File(folder, "bkR.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("old/Todo.lst"));
            out.write("Todo#§#0#-1#milk".getBytes("UTF-8"));
        }
        assertTrue(AppUtils.unzip(folder.toString(), zip));
        assertArrayEquals("Todo#§#0#-1#milk".getBytes("UTF-8"), Files.readAllBytes(new File(folder, "old/Todo.lst").toPath()));
    }
}
