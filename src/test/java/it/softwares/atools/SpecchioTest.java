/*
 * Tests the mirror screen with Robolectric's ShadowCamera, registering one CameraInfo per facing,
 * and with the JpegCamera shadow supplying picture data for the whole class. The tests check that
 * the front camera is chosen when both exist, along with full window brightness, exposure
 * compensation and the light overlay toggle. They also check that a still is saved rotated and
 * mirrored to external storage, shown with a share button and shared as a file Uri. Further cases
 * cover a 2048-px JPEG handed straight to PictureTakenCallback, a phone with only one camera, and
 * a camera whose open() throws, via BusyCamera.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class SpecchioTest {

    @Test
    public void showsTheFrontCameraBrightAndAMirroredStill() throws Exception {
        // Facing 0 is the back camera and 1 the front, and each is registered under its facing as
        // id, so getLastOpenedCameraId shows which facing was chosen.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        specchio activity = Robolectric.buildActivity(specchio.class).setup().get();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // A screenBrightness of 1f is full brightness, set by the activity for the mirror.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        ((SeekBar) activity.findViewById(R.id.setComp)).setProgress(2);
        // Seek bar progress 2 is expected to reach the camera parameters as exposure compensation
        // 2.
        assertEquals(2, activity.camera.getParameters().getExposureCompensation());

        View light = activity.findViewById(R.id.lucesp);
        assertEquals(View.VISIBLE, light.getVisibility());
        Screens.shot(activity, "specchio");
        ArrayList<View> button = new ArrayList<>();
        // The light button is found by its visible label, "Light", rather than by id.
        activity.getWindow().getDecorView().findViewsWithText(button, "Light", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        assertEquals(View.INVISIBLE, light.getVisibility());

        // The capture, save and decode finish asynchronously, so the test waits for the share
        // button before looking at the file.
        activity.findViewById(R.id.plpa).performClick();
        View share = activity.findViewById(R.id.bShare);
        Screens.waitFor(() -> share.getVisibility() == View.VISIBLE);
        File photo = activity.photoFile;
        // The photo is expected directly in the root of external storage.
        assertEquals(Environment.getExternalStorageDirectory(), photo.getParentFile());
        // turned a quarter left and mirrored: the red top left quarter is now bottom right
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // After the quarter turn, the width 1536 is the source picture's height.
        assertEquals(1536, saved.getWidth());
        // Both points lie on the same row, one in each half of the width, so only the right-hand
        // one may be red.
        assertTrue(JpegCamera.isRed(saved, 1152, 1536));
        assertFalse(JpegCamera.isRed(saved, 384, 1536));
        View foto = activity.findViewById(R.id.FOTO);
        assertNotNull(((TouchImageView) foto).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.tLoad).getVisibility());
        Screens.shot(activity, "specchio_foto");

        share.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsAStillTakenAlready2048PxWide() throws Exception {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        specchio activity = Robolectric.buildActivity(specchio.class).setup().get();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 2048×1536 JPEG at quality 90 stands for a still whose width is already 2048.
        Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        TouchImageView foto = activity.findViewById(R.id.FOTO);
        // Calls the callback directly, bypassing the camera, with that JPEG and the activity's
        // open camera.
        new PictureTakenCallback(activity, foto, activity.findViewById(R.id.tLoad))
                .onPictureTaken(jpeg.toByteArray(), activity.camera);
        Screens.waitFor(() -> activity.findViewById(R.id.bShare).getVisibility() == View.VISIBLE);
        assertNotNull(foto.getDrawable());
    }

    @Test
    public void aPhoneWithOneCameraMirrorsThatCamera() {
        // Only id 0 exists, with a default CameraInfo whose facing is 0, so the activity must fall
        // back to it and start its preview.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        specchio activity = Robolectric.buildActivity(specchio.class).setup().get();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    /** A camera that another app holds: open fails as on a device. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int id) {
            // The message matches the one the platform gives when the camera service is held
            // elsewhere.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aBusyCameraLeavesTheMirrorOpenWithoutPreview() {
        MainActivityTest.device(2);
        // Pause and resume send the failing open through the resume path too; the test requires
        // that no lifecycle step throws and that camera stays null.
        specchio activity = Robolectric.buildActivity(specchio.class).setup().pause().resume().get();
        assertNull(activity.camera);
    }
}
