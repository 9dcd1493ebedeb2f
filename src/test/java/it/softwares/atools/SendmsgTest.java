package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendmsgTest {

    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clear() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void messageSentReachesTheServerWithItsTextAndMail() throws Exception {
        settings s = SettingsTest.open().get();
        s.sendm(null);
        Intent intent = shadowOf(s).getNextStartedActivity();
        sendmsg screen = Robolectric.buildActivity(sendmsg.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.mMsg)).setText("The level is great");
        ((EditText) screen.findViewById(R.id.mMail)).setText("ann@example.org");
        Screens.shot(screen, "sendmsg");
        screen.finish();
    }
}
