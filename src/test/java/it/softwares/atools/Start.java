package it.softwares.atools;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import example.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The README's start command (mvn -q test -Dtest=Start): runs the app in its host, Robolectric,
 * against the server stand-in, writes its home screen to target/screens/start.png and prints the
 * tiles it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1240dp")
public class Start {

    @Test
    public void start() throws Exception {
        // The server runs before the app starts, so the first start's stats ping reaches it. It is
        // stopped in finally.
        AppServer server = AppServer.start(0).route();
        try {
            MainActivityTest.device(2); // the sensors and cameras the tools use
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Screens.waitFor(() -> activity.findViewById(R.id.mSF) != null); // DeviceCheckTask done
            Screens.shot(activity, "start");
            System.out.println("aTools home screen (target/screens/start.png), tiles shown:");
            // tiles fills the given list with every tile button under the view.
            for (Button tile : MainActivityTest.tiles(activity.findViewById(R.id.mSF), new ArrayList<>())) {
                // Only tiles actually on screen are printed.
                if (tile.isShown()) System.out.println("  " + tile.getText());
            }
            // The stats ping is sent off the main thread, so it is awaited.
            Screens.waitFor(() -> !server.statsPings().isEmpty());
            // The first start opens another screen, named here from its component.
            System.out.println("first start opened " + shadowOf(activity).getNextStartedActivity().getComponent()
                    .getShortClassName() + " and sent the stats ping " + server.statsPings());
        } finally {
            server.stop();
        }
    }
}
