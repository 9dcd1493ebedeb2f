/*
 * Checks that a user message and a bug report reach the local AppServer. Before each test, real
 * Spinner selection is switched on and the server started; both are undone afterwards. The message
 * test opens sendmsg with the intent the settings screen starts, fills in the text and mail,
 * sends, and reads back what the server stored.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import example.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendmsgTest {

    private AppServer server;

    /** settings opens as on a device (see SettingsTest); HTTP goes to the server stand-in. */
    @Before
    public void realSpinnerAndServer() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = AppServer.start(0).route();
    }

    @After
    public void clear() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    @Test
    public void messageSentReachesTheServerWithItsTextAndMail() throws Exception {
        settings s = SettingsTest.open().get();
        // sendm starts the message screen, and its intent is reused to build sendmsg as the app
        // opens it.
        s.sendm(null);
        Intent intent = shadowOf(s).getNextStartedActivity();
        sendmsg screen = Robolectric.buildActivity(sendmsg.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.mMsg)).setText("The level is great");
        ((EditText) screen.findViewById(R.id.mMail)).setText("ann@example.org");
        screen.findViewById(R.id.button1).performClick();
        // The send finishes off the main thread; waitFor idles the looper until the screen's sent
        // flag is set.
        Screens.waitFor(() -> screen.sent);
        assertEquals("THANK YOU!", ((Button) screen.findViewById(R.id.button1)).getText().toString());
        Screens.shot(screen, "sendmsg");
        screen.finish();

        // Exactly one message is stored, so the click sent once.
        assertEquals(1, server.messages().size());
        Map<String, String> message = server.messages().get(0);
        assertEquals("The level is great", message.get("msg"));
        assertEquals("ann@example.org", message.get("mail"));
        // Only the start of the app field is checked.
        assertTrue(message.get("app").startsWith("aTools2.0"));
    }

    @Test
    public void bugReportOfAnExceptionWithoutAMessageReachesTheServer() throws Exception {
        // No activity is built in this test, so AppPrefs is given the application here before
        // reportBug runs.
        AppPrefs.getInstance().initWith(RuntimeEnvironment.getApplication());
        // An exception with no message must still be reported, with a stack field naming this test
        // class.
        AppUtils.reportBug(new IllegalStateException());
        Screens.waitFor(() -> !server.bugReports().isEmpty());
        assertTrue(server.bugReports().get(0).get("stk").contains("_atools.SendmsgTest-"));
    }
}
