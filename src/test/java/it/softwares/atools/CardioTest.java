/*
 * Robolectric test of the heart-rate screen. It registers a shadow back camera and checks that the
 * torch is on. It then feeds grey NV21 preview frames, bright and dark in turn, at ten a second of
 * real time. Finally it checks the blink colour and that the shown beats per minute fall near the
 * expected 60.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardioTest {

    /** An NV21 frame of one grey level. */
    static byte[] frame(Camera.Size size, int luma) {
        // NV21 holds a full-size luma plane followed by interleaved chroma at half that size, so
        // for 640x480 the frame is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) luma);
        // 128 is zero chroma, so the frame is pure grey at the given luma.
        Arrays.fill(data, size.width * size.height, data.length, (byte) 128);
        return data;
    }

    @Test
    public void fingertipFramesGiveBeatsPerMinute() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a registered back camera, the activity would have no camera to open.
        ShadowCamera.addCameraInfo(0, back);
        cardio activity = Robolectric.buildActivity(cardio.class).setup().get();
        Camera.Parameters params = activity.camera.getParameters();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, params.getFlashMode());

        // 10 frames a second in real time (the beat clock), 5 bright then 5 dark: 60 beats a minute;
        // each 2 s window counts 2 or 3 beats and the rate is the mean of the last three windows
        byte[] bright = frame(params.getPreviewSize(), 180);
        byte[] dark = frame(params.getPreviewSize(), 100);
        long start = System.currentTimeMillis();
        // 80 frames are 8 s of real time, which covers four 2 s windows.
        for (int i = 0; i < 80; i++) {
            // Sleeping until the i*100 ms mark measured from start, rather than a fixed 100 ms,
            // keeps the work done per frame from adding up as drift.
            Thread.sleep(Math.max(0, start + i * 100 - System.currentTimeMillis()));
            shadowOf(activity.camera).invokePreviewCallback(i % 10 < 5 ? bright : dark);
            // Frame 5 is the first dark frame after five bright ones, and the blink shows red
            // right after that change.
            if (i == 5) {
                int blink = ((ColorDrawable) activity.findViewById(R.id.bpmCol).getBackground()).getColor();
                assertEquals(Color.rgb(200, 0, 0), blink);
            }
        }
        float bpm = Float.parseFloat(((TextView) activity.findViewById(R.id.bpm)).getText().toString());
        // The wide band allows each window to count either 2 or 3 beats.
        assertTrue("bpm " + bpm, bpm >= 40 && bpm <= 80);
        Screens.shot(activity, "cardio");
    }
}
