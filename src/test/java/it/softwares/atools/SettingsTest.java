/*
 * Drives the settings activity and checks that user changes reach the shared preferences file
 * "tutto" and AppPrefs. It covers eleven option check boxes, the language spinner, the
 * notes-folder picker, the pro-code dialog and the account picker that registers an account on a
 * local AppServer. The helpers are static so other tests reuse them: open builds a set-up settings
 * activity, prefs reads the file and tap sends a real down and up touch. Each test sets
 * robolectric.useRealSpinnerSelection before it and clears it after.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import example.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * BOXES and KEYS are parallel: the box at index i is stored under KEYS[i], so cb3 is stored
     * under hold_level.
     */
    static final int[] BOXES = {R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5, R.id.cb6, R.id.cb7,
            R.id.cb8, R.id.cb9, R.id.cb10, R.id.cb11};
    static final String[] KEYS = {"is_flash", "bscam", "hold_level", "is_lmirror", "hold_emf", "is_flashs",
            "is_tab", "is_met", "l_stc", "gscam", "breal"};

    /** The Spinner reports a selection at layout, as on a device, not at each setSelection. */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clear() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tutto", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: a disabled view takes it without a click. */
    static void tap(View v) {
        // Both events share the down time, with the up 10 ms later at (1, 1); performClick would
        // call the listener even on a disabled view, which the ads check must avoid.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static ActivityController<settings> open() {
        return Robolectric.buildActivity(settings.class).setup();
    }

    static boolean checked(settings s, int id) {
        return ((CheckBox) s.findViewById(id)).isChecked();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void eachOptionFlippedIsStoredAndShownOnReopening() throws Exception {
        ActivityController<settings> controller = open();
        settings s = controller.get();
        assertEquals("ABOUT v2.0", ((TextView) s.findViewById(R.id.TextView11)).getText().toString());
        boolean[] before = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) {
            before[i] = checked(s, BOXES[i]);
            // The tap goes to each box's parent row, which toggles the box.
            tap((View) s.findViewById(BOXES[i]).getParent());
            assertEquals(!before[i], checked(s, BOXES[i]));
        }
        // only a pro user may change the ads option: a free user's tap does nothing
        boolean ads = checked(s, R.id.cbads);
        tap(s.findViewById(R.id.TabAds));
        assertEquals(ads, checked(s, R.id.cbads));
        Screens.shot(s, "settings");
        // The whole lifecycle ends before the preferences are read, so everything the activity
        // stores on the way out is there.
        controller.pause().stop().destroy();

        s = open().get();
        for (int i = 0; i < BOXES.length; i++) {
            // The old value is passed as the default, so the check fails both when the key holds
            // the old value and when it is missing.
            assertEquals(KEYS[i], !before[i], prefs().getBoolean(KEYS[i], before[i]));
            assertEquals(KEYS[i], !before[i], checked(s, BOXES[i]));
        }
        // A free user's tap on the ads row stores nothing, not even the unchanged value.
        assertFalse(prefs().contains("is_ads"));
    }

    @Test
    public void languageChosenIsStoredAndTheAppStartsAgain() {
        // the launcher entry, as the home screen's manifest entry gives it
        Context app = RuntimeEnvironment.getApplication();
        ComponentName home = new ComponentName(app, "it.softwares.atools.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, launcher);

        ActivityController<settings> controller = open();
        settings s = controller.get();
        idle();
        // Opening alone must not restart the app, even though the spinner reports a selection at
        // layout.
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        ((Spinner) s.findViewById(R.id.sLang)).setSelection(10);
        idle();
        assertEquals(home, shadowOf(s).getNextStartedActivity().getComponent());
        controller.pause();
        // Index 10 is stored under lang and maps to it_IT in AppPrefs.LANGUAGES.
        assertEquals(10, prefs().getInt("lang", -1));
        assertEquals("it_IT", AppPrefs.LANGUAGES[AppPrefs.getInstance().getLanguage()]);
    }

    @Test
    public void folderCreatedAndChosenBecomesTheNotesFolder() {
        // External storage is marked mounted and its root created, so the folder picker has
        // somewhere to start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        ActivityController<settings> controller = open();
        settings s = controller.get();
        ((View) s.findViewById(R.id.dirnote).getParent()).performClick();
        // Clicking child 1 of the picker's custom title opens a second dialog whose view is an
        // EditText for the new folder's name.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(picker).getCustomTitleView()).getChildAt(1).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(name).getView()).setText("Memos");
        // Confirming the name creates Memos under the root; confirming the picker then chooses it.
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        File chosen = new File(root, "Memos");
        assertTrue(chosen.isDirectory());
        assertTrue(((TextView) s.findViewById(R.id.dirnote)).getText().toString().endsWith("/Memos"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Chosen directory: "));
        controller.pause();
        // Both paths are compared in absolute form.
        assertEquals(chosen.getAbsolutePath(), new File(prefs().getString("notesavef", "")).getAbsolutePath());
    }

    @Test
    public void wrongProCodeLeavesTheAppFree() {
        ActivityController<settings> controller = open();
        settings s = controller.get();
        // A long press on the pro row opens the code dialog.
        s.findViewById(R.id.TabPro).performLongClick();
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(code).getView()).setText("1234");
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        controller.pause().stop().destroy();

        // The wrong code stores neither the pro flag nor a key, and a reopened screen still offers
        // the pro row and keeps the ads row disabled.
        assertFalse(AppPrefs.getInstance().getPro());
        assertEquals("", AppPrefs.getInstance().getKey());
        s = open().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.TabPro).getVisibility());
        assertFalse(s.findViewById(R.id.TabAds).isEnabled());
        assertEquals("ABOUT v2.0", ((TextView) s.findViewById(R.id.TextView11)).getText().toString());
    }

    @Test
    public void accountPickedIsCreatedOnTheServerShownAndKnownAgain() throws Exception {
        AppServer server = AppServer.start(0).route();
        // Background tasks run on the thread pool, so waitFor can idle the looper while the
        // account request runs.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The device is given a fixed ANDROID_ID before any account is picked.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
            ActivityController<settings> controller = open();
            settings s = controller.get();
            TextView account = s.findViewById(R.id.accountTxt);
            // The same account is picked twice: the first pick creates it on the server ("set to")
            // and the second finds it there ("restored"), leaving the server with one account.
            for (String answer : new String[] {"set to", "restored"}) {
                ((View) account.getParent()).performClick();
                // Clicking the account row starts the picker for a result, which is fed back with
                // the chosen account name.
                Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
                shadowOf(s).receiveResult(picker, Activity.RESULT_OK,
                        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.org"));
                Screens.waitFor(() -> account.getText().toString().equals("ann@example.org"));
                assertEquals("Your account is " + answer + ": ann@example.org", ShadowToast.getTextOfLatestToast());
            }
            assertEquals(Collections.singleton("ann@example.org"), server.accounts().keySet());
            controller.pause();
            assertEquals("ann@example.org", prefs().getString("user", ""));
        } finally {
            // The server is stopped in finally because this class has no @After that stops it.
            server.stop();
        }
    }
}
