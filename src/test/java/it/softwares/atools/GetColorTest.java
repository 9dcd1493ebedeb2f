/*
 * Checks the getColor activity by handing the camera's preview callback a synthetic NV21 frame.
 * The colour read at the frame centre is expected as hex, as RGB and as a background colour. The
 * first test then saves that colour and freezes the preview, which hides nothing but shows the
 * share button. It shares the saved colour through a chooser and resumes the preview. The second
 * test makes the camera report zoom support, uses an odd preview width and zooms out one step.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetColorTest {

    private static String text(getColor activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(getColor activity, int id) {
        // The background is read as a ColorDrawable, so this helper expects views whose background
        // was set from a colour.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** A uniform NV21 frame: Y 81, V 240, U 90 is a pure red. */
    private static byte[] red(Camera.Size size) {
        // NV21 holds a full-size Y plane of width × height bytes, followed by one interleaved V,U
        // pair for each 2×2 block. That makes 1.5 bytes per pixel; for 854×480 it is 409920 +
        // 204960 = 614880 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 81);
        for (int i = size.width * size.height; i < frame.length; i += 2) {
            // NV21 orders each chroma pair as V then U.
            frame[i] = (byte) 240;
            frame[i + 1] = (byte) 90;
        }
        return frame;
    }

    @Test
    public void readsSavesAndSharesTheColourAtTheCentre() throws Exception {
        getColor activity = Robolectric.buildActivity(getColor.class).setup().get();
        // The frame is sized from the camera's current preview size, so its layout matches what
        // the activity expects to decode.
        shadowOf(activity.camera).invokePreviewCallback(red(activity.camera.getParameters().getPreviewSize()));
        assertEquals("#FE0000", text(activity, R.id.colorHex));
        assertEquals("254 0 0", text(activity, R.id.colorRGB));
        // The decoded red is 254 rather than 255, and the hex, RGB text and background all agree
        // on it.
        assertEquals(Color.rgb(254, 0, 0), background(activity, R.id.ColTable));

        ArrayList<View> save = new ArrayList<>();
        // The Save button is found by its visible text; the first match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        assertEquals("#FE0000", text(activity, R.id.CcolorHex));
        assertEquals("254 0 0", text(activity, R.id.CcolorRGB));
        assertEquals(Color.rgb(254, 0, 0), background(activity, R.id.cCol));

        // freezing stops the preview and offers the saved colour to share
        activity.findViewById(R.id.plpa).performClick();
        assertFalse(shadowOf(activity.camera).isPreviewing());
        View share = activity.findViewById(R.id.bShare);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screens.shot(activity, "getcolor");
        share.performClick();
        // The share button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("RGB: 254 0 0\nHEX: #FE0000", sent.getStringExtra(Intent.EXTRA_TEXT));

        // A second tap on plpa restarts the preview and hides the share button again.
        activity.findViewById(R.id.plpa).performClick();
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void readsAnOddCentreColumnAndZoomsOutSmoothly() throws Exception {
        // These parameters are set on a camera opened and released before the activity starts; the
        // test relies on the activity's camera then reporting zoom, smooth zoom and a maximum zoom
        // of 10.
        Camera camera = Camera.open();
        camera.getParameters().set("zoom-supported", "true");
        camera.getParameters().set("smooth-zoom-supported", "true");
        camera.getParameters().set("max-zoom", "10");
        camera.release();
        getColor activity = Robolectric.buildActivity(getColor.class).setup().get();
        // 854 px wide: the centre column 427 takes the chroma pair of columns 426 and 427
        Camera.Parameters params = activity.camera.getParameters();
        // Changing the preview size after start-up makes the next frame 854 px wide, so the centre
        // column is odd.
        params.setPreviewSize(854, 480);
        shadowOf(activity.camera).invokePreviewCallback(red(params.getPreviewSize()));
        assertEquals("#FE0000", text(activity, R.id.colorHex));

        SeekBar zoom = activity.findViewById(R.id.setComp);
        // Zoom starts at 3; meno lowers it by one step to 2, and the seek bar follows the camera's
        // new zoom.
        zoom.setProgress(3);
        activity.meno(null);
        assertEquals(2, activity.camera.getParameters().getZoom());
        assertEquals(2, zoom.getProgress());
    }
}
