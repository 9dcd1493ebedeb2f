/*
 * Exercises the launcher screen MainActivity. The tests cover which tool tiles show for a given
 * set of sensors and cameras, what each tile opens, the add-to-home shortcut mode, the first-start
 * intro and stats ping, the rating prompt, the free versus pro layout, and bug reports. Before
 * each test, an AppServer is started and routed, AsyncTasks run inline, and editionSuffix is
 * cleared. After each test, the billing purchases are cleared and the server is stopped. Tiles are
 * found by walking the view tree under mSF and matching button text, so several tests depend on
 * English labels. Tests that click tiles first drain the started intents, because a first start
 * also launches the intro.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.vending.billing.InAppBillingService;

import example.AppServer;

import it.softwares.atools.levelmeter.soundmeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Lists the tiles that need a sensor or a camera; a device with neither must hide all of them.
     */
    static final int[] HARDWARE_TILES = {R.id.b_baro, R.id.b_livella, R.id.b_gmeter, R.id.b_luxmeter,
        R.id.b_goniometro, R.id.b_lente, R.id.b_specchio, R.id.b_metal, R.id.b_emf, R.id.b_telemetro,
        R.id.b_sismo};

    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void runTasksInTurnAndReachOnlyTheServerStandIn() throws Exception {
        // AsyncTasks run at once; their results come with the activity's setup
        server = AppServer.start(0).route();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // editionSuffix is a static field, so it is reset here; otherwise a value left by one test
        // would carry into the next.
        MainActivity.editionSuffix = "";
    }

    @After
    public void leaveTheStoreUnpaid() {
        // The billing purchase is set through a static call, so it is cleared after every test to
        // keep later starts on the free layout.
        InAppBillingService.clear();
        server.stop();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Gives the device every sensor but the given ones, and some cameras. */
    static void device(int cameras, int... lacking) {
        // Only the six listed types can be added. For example, device(3, Sensor.TYPE_PRESSURE)
        // adds the other five sensors and cameras 0, 1 and 2.
        Application app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD,
                Sensor.TYPE_LIGHT, Sensor.TYPE_PRESSURE, Sensor.TYPE_GYROSCOPE}) {
            boolean lacks = false;
            // Uses a linear scan of the lacking list; a type listed twice is skipped just the
            // same.
            for (int l : lacking) lacks |= l == type;
            if (!lacks) shadowOf(manager).addSensor(ShadowSensor.newInstance(type));
        }
        for (int i = 0; i < cameras; i++) ShadowCamera.addCameraInfo(i, new Camera.CameraInfo());
    }

    static List<Button> tiles(View view, List<Button> found) {
        // Walks the tree depth first and adds every Button whatever its visibility, so hidden
        // tiles are counted too.
        if (view instanceof Button) found.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tiles(((ViewGroup) view).getChildAt(i), found);
        }
        // Returns the same list it was given, so callers can pass a fresh one and use the result
        // directly.
        return found;
    }

    private Button tile(MainActivity activity, String name) {
        for (Button b : tiles(activity.findViewById(R.id.mSF), new ArrayList<>())) {
            // The text must match exactly. When no tile matches, an AssertionError naming the
            // label is thrown, so a renamed tile fails with a clear message.
            if (b.getText().toString().equals(name)) return b;
        }
        throw new AssertionError("no tile " + name);
    }

    private Intent nextStarted(MainActivity activity) {
        // Each call removes the intent it returns and yields null once none are left; the drain
        // loops rely on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tilesShowAndTheMissingSensorsTileIsHidden() throws Exception {
        device(3, Sensor.TYPE_PRESSURE);
        MainActivity activity = start();
        // Counts all 31 buttons under mSF, including the hidden barometer tile.
        assertEquals(31, tiles(activity.findViewById(R.id.mSF), new ArrayList<>()).size());
        assertEquals(View.GONE, activity.findViewById(R.id.b_baro).getVisibility());
        // With only pressure missing, every other hardware tile stays visible.
        for (int id : HARDWARE_TILES) {
            if (id != R.id.b_baro) assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        Screens.shot(activity, "main");
    }

    @Test
    public void aDeviceWithoutSensorsOrCameraHidesEveryHardwareTile() {
        // No device call is made here, so neither sensors nor cameras are registered.
        MainActivity activity = start();
        for (int id : HARDWARE_TILES) assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, tile(activity, "Chronometer").getVisibility());
    }

    @Test
    public void eachTileOpensItsTool() {
        MainActivity activity = start();
        while (nextStarted(activity) != null) { /* the first start's intro */ }
        // LinkedHashMap keeps insertion order, so tiles are clicked in a fixed order and each
        // intent is taken right after its click.
        Map<Integer, Class<?>> tools = new LinkedHashMap<>();
        tools.put(R.string.baro, barometer.class);
        tools.put(R.string.buss, bussola.class);
        tools.put(R.string.calc, calcolatrice.class);
        tools.put(R.string.cardio, cardio.class);
        tools.put(R.string.color, getColor.class);
        tools.put(R.string.converter, converter.class);
        tools.put(R.string.crono, chrono.class);
        tools.put(R.string.emf, emf.class);
        tools.put(R.string.gm, gmeter.class);
        tools.put(R.string.gon, goniometro.class);
        tools.put(R.string.lente, lente.class);
        tools.put(R.string.live, level.class);
        tools.put(R.string.luce, luce.class);
        tools.put(R.string.fotor, luxmeter.class);
        tools.put(R.string.metal, metal.class);
        tools.put(R.string.random, random.class);
        tools.put(R.string.note, recorder.class);
        tools.put(R.string.righ, righello.class);
        tools.put(R.string.sismo, sismografo.class);
        tools.put(R.string.fono, soundmeter.class);
        tools.put(R.string.specchio, specchio.class);
        tools.put(R.string.timer, timer.class);
        tools.put(R.string.telem, telemetro.class);
        for (Map.Entry<Integer, Class<?>> tool : tools.entrySet()) {
            tile(activity, app.getString(tool.getKey())).performClick();
            assertEquals(tool.getValue().getName(), nextStarted(activity).getComponent().getClassName());
        }
        tile(activity, "Settings").performClick();
        assertEquals(settings.class.getName(), nextStarted(activity).getComponent().getClassName());
        tile(activity, "Get Pro").performClick();
        assertEquals(InAppBilling.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Thermometer starts nothing; it only shows a toast.
        tile(activity, "Thermometer").performClick();
        assertEquals("Versione ALPHA, funzione in arrivo!", ShadowToast.getTextOfLatestToast());
        tile(activity, "Download").performClick();
        assertEquals("market://details?id=it.softwares.atools", nextStarted(activity).getDataString());
        tile(activity, "Shopping list").performClick();
        assertEquals("market://details?id=it.softwares.shoppinglist", nextStarted(activity).getDataString());
        tile(activity, "Exit").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addToHomeMakesTheNextTileAShortcutAndASecondTapAborts() {
        MainActivity activity = start();
        while (nextStarted(activity) != null) { /* the first start's intro */ }
        // Add to home arms a one-shot mode: the next tile sends an install-shortcut broadcast
        // instead of starting its tool.
        tile(activity, "Add to home").performClick();
        tile(activity, "Barometer").performClick();
        assertNull(nextStarted(activity));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent shortcut = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Barometer", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // EXTRA_SHORTCUT_INTENT carries the intent that the shortcut will start, which here is the
        // barometer activity.
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(barometer.class.getName(), target.getComponent().getClassName());
        assertEquals("Barometer to Home screen", ShadowToast.getTextOfLatestToast());

        // Tapping Add to home twice cancels the mode. The toast says so, Compass then opens
        // normally, and the broadcast count stays at 1.
        tile(activity, "Add to home").performClick();
        tile(activity, "Add to home").performClick();
        assertEquals("Aborted!", ShadowToast.getTextOfLatestToast());
        tile(activity, "Compass").performClick();
        assertEquals(bussola.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void introAndTheStatsPingComeOnTheFirstStartOnly() throws Exception {
        MainActivity first = start();
        Intent shown = nextStarted(first);
        assertEquals(intro.class.getName(), shown.getComponent().getClassName());
        // Builds the intro from the intent that MainActivity started, so it receives the same
        // extras.
        Screens.shot(Robolectric.buildActivity(intro.class, shown).setup().get(), "intro");
        SharedPreferences prefs = app.getSharedPreferences("tutto", 0);
        // Polls until primoavvio is written to the tutto preferences, then expects one stats ping
        // whose n parameter is atools.
        Screens.waitFor(() -> prefs.getBoolean("primoavvio", false));
        assertEquals(1, server.statsPings().size());
        assertEquals("atools", server.statsPings().get(0).get("n"));

        MainActivity second = start();
        assertNull(nextStarted(second));
        // Leaves 300 ms for any late ping to arrive, so the count check below would catch a second
        // one.
        Thread.sleep(300);
        assertEquals(1, server.statsPings().size());
    }

    @Test
    public void ratingPromptComesOnTheFourthStartAfterADayAndNeverStopsIt() {
        SharedPreferences rater = app.getSharedPreferences("apprater", 0);
        // Worked trace: a stored count of 3 plus this start makes a fourth start, but the first
        // launch is now, so no prompt appears.
        rater.edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog()); // fourth start on the first day
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
        // With a count of 2 and a first launch two days back, the next start is the third and
        // stays quiet, and the one after it shows the prompt.
        rater.edit().putLong("launch_count", 2).putLong("date_firstlaunch", twoDaysAgo).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog()); // third start
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The bn button closes the prompt and sets dontshowagain, so later starts show nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.bn).performClick();
        assertFalse(RateDialog.rateDialog.isShowing());
        assertTrue(rater.getBoolean("dontshowagain", false));
        // Clears the latest dialog, so the null check below sees only what the next start shows.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // vote asks at once; yes opens the store page
        MainActivity activity = start();
        while (nextStarted(activity) != null) { /* the first start's intro */ }
        tile(activity, "Rate").performClick();
        // The bv button opens the store page and closes the prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.bv).performClick();
        assertEquals("market://details?id=it.softwares.atools", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(RateDialog.rateDialog.isShowing());
    }

    @Test
    public void aFreeUserSeesGetProAndABannerUntilAPurchase() {
        MainActivity free = start();
        while (nextStarted(free) != null) { /* the first start's intro */ }
        assertEquals(View.VISIBLE, free.findViewById(R.id.gPro).getVisibility());
        LinearLayout ads = free.findViewById(R.id.ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // A free user gets exactly one child view in the ads layout.
        assertEquals(1, ads.getChildCount());

        // Sets ANDROID_ID and a purchase of atools2_pro before Get Pro opens InAppBilling. Setting
        // up that activity from the started intent is followed by a new start that hides both Get
        // Pro and the ads.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        InAppBillingService.setPurchase("it.softwares.atools", "atools2_pro", 0);
        free.findViewById(R.id.gPro).performClick();
        Robolectric.buildActivity(InAppBilling.class, nextStarted(free)).setup();

        MainActivity pro = start();
        assertEquals(View.GONE, pro.findViewById(R.id.gPro).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.ads).getVisibility());
    }

    @Test
    public void aBugReportReachesTheServer() throws Exception {
        start();
        AppUtils.reportBug(new Exception("home fault"));
        // Polls for the report. In the asserted prefix of stk, the message's space appears as an
        // underscore, followed by part of this test class's name.
        Screens.waitFor(() -> server.bugReports().size() == 1);
        assertTrue(server.bugReports().get(0).get("stk").startsWith("home_fault-_atools.MainActivityTest-"));
    }
}
