/*
 * Tests the lente magnifier: zoom by seek bar and the meno button, the torch, and a still taken
 * through the JpegCamera shadow. The still is saved as a rotated JPEG in external storage, shown
 * in a TouchImageView, pinched and dragged, then shared. touch builds and dispatches a
 * multi-finger MotionEvent from x, y pairs. values reads the image matrix. pinchAndDrag asserts a
 * 1.25× zoom followed by a 20 px drag.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class LenteTest {

    /** A touch event with one finger per x, y pair. */
    static MotionEvent touch(View view, int action, float... xy) {
        // With an odd number of floats, the last one is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer's id equals its index, so the second finger is id 1 in every event.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The remaining arguments are meta state 0, button state 0, x and y precision 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        return event;
    }

    static float[] values(View foto) {
        float[] values = new float[9];
        ((TouchImageView) foto).getImageMatrix().getValues(values);
        return values;
    }

    /** Two fingers spread from 120 to 300 px apart zoom in; one finger then drags the picture down. */
    static void pinchAndDrag(View foto) {
        float scale = values(foto)[Matrix.MSCALE_X];
        // The pointer index is packed into the action, so POINTER_DOWN and POINTER_UP refer to
        // finger 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(foto, MotionEvent.ACTION_DOWN, 100, 100);
        touch(foto, MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 220, 100);
        touch(foto, MotionEvent.ACTION_MOVE, 40, 100, 280, 100);
        touch(foto, MotionEvent.ACTION_MOVE, 10, 100, 310, 100);
        touch(foto, MotionEvent.ACTION_POINTER_UP | second, 10, 100, 310, 100);
        touch(foto, MotionEvent.ACTION_UP, 10, 100);
        // The expected 1.25 matches 300 / 240: the finger spread after the last move divided by
        // the spread at the first move. The tolerance is 1% of the starting scale.
        assertEquals(scale * 1.25f, values(foto)[Matrix.MSCALE_X], scale * 0.01f);

        float[] before = values(foto);
        // A single finger moved 20 px down must shift the image's Y translation by exactly 20.
        touch(foto, MotionEvent.ACTION_DOWN, 160, 100);
        touch(foto, MotionEvent.ACTION_MOVE, 160, 120);
        touch(foto, MotionEvent.ACTION_UP, 160, 120);
        float[] after = values(foto);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void zoomsAndShowsAStillToPinchDragAndShare() throws Exception {
        // These settings on a camera released before the activity starts are expected to make the
        // activity's camera report zoom up to 10.
        Camera camera = Camera.open();
        camera.getParameters().set("zoom-supported", "true");
        camera.getParameters().set("smooth-zoom-supported", "true");
        camera.getParameters().set("max-zoom", "10");
        camera.release();
        lente activity = Robolectric.buildActivity(lente.class).setup().get();
        SeekBar zoom = activity.findViewById(R.id.setComp);
        zoom.setProgress(3);
        assertEquals(3, activity.camera.getParameters().getZoom());
        activity.meno(null);
        assertEquals(2, activity.camera.getParameters().getZoom());
        assertEquals(2, zoom.getProgress());
        Screens.shot(activity, "lente");

        // the torch goes off, and stays off for the still
        activity.flash(null);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
        // Tapping plpa takes the still; the torch set by flash is expected to be off afterwards.
        activity.findViewById(R.id.plpa).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
        View share = activity.findViewById(R.id.bShare);
        // The share button appears only once the still has been saved, so the test waits for it.
        Screens.waitFor(() -> share.getVisibility() == View.VISIBLE);
        File photo = activity.photoFile;
        assertEquals(Environment.getExternalStorageDirectory(), photo.getParentFile());
        assertTrue(photo.getName().endsWith(".jpg"));
        // 2048 px wide, then turned a quarter right: the red top left quarter is now top right
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 400×300 picture is scaled to 2048 × 300 · 2048 / 400 = 2048×1536, then turned,
        // giving 1536×2048. The red area 0–1024 × 0–768 moves to x 768–1536, y 0–1024, so (1152,
        // 512) is red and (384, 512) is not.
        assertEquals(1536, saved.getWidth());
        assertEquals(2048, saved.getHeight());
        assertTrue(JpegCamera.isRed(saved, 1152, 512));
        assertFalse(JpegCamera.isRed(saved, 384, 512));

        View foto = activity.findViewById(R.id.FOTO);
        assertNotNull(((TouchImageView) foto).getDrawable());
        // The loading label is hidden once the picture is showing.
        assertEquals(View.GONE, activity.findViewById(R.id.tLoad).getVisibility());
        Screens.shot(activity, "lente_foto");
        pinchAndDrag(foto);

        share.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second tap on plpa hides the still and restarts the preview.
        activity.findViewById(R.id.plpa).performClick();
        assertEquals(View.GONE, foto.getVisibility());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }
}
