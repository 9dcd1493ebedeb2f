/*
 * Drives the luce activity through its camera torch and its screen light, checking flash mode,
 * preview, wake lock, button visibility, background colour and window brightness after each
 * toggle. open builds and sets up the activity, then waits until its camera field is set, so every
 * test starts with a camera to inspect. background and brightness read the two outputs that the
 * screen light changes. The tests call the click handlers directly with a null view, so what each
 * toggle does depends on the calls made before it in the same test.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuceTest {

    static luce open() throws Exception {
        // Polls until the activity's camera field is non-null, so the tests that read camera
        // parameters right after open do not meet a null camera.
        luce light = Robolectric.buildActivity(luce.class).setup().get();
        Screens.waitFor(() -> light.camera != null);
        return light;
    }

    static int background(luce light) {
        // The cast assumes the lay view's background is a plain ColorDrawable; any other drawable
        // would throw ClassCastException.
        return ((ColorDrawable) light.findViewById(R.id.lay).getBackground()).getColor();
    }

    static float brightness(luce light) {
        // This is the per-window override in WindowManager.LayoutParams, where 1f means full
        // brightness.
        return light.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void torchIsLitOnOpenAndFlashTurnsItOff() throws Exception {
        luce light = open();
        Camera.Parameters parameters = light.camera.getParameters();
        // the stand-in camera lists no torch mode, so the code lights the flash in mode "on"
        assertEquals(Camera.Parameters.FLASH_MODE_ON, parameters.getFlashMode());
        assertTrue(shadowOf(light.camera).isPreviewing());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(View.GONE, light.findViewById(R.id.ibsc).getVisibility());
        Screens.shot(light, "luce");

        // The first flash call turns the torch off: the flash mode is off, the preview stops, and
        // ibsc is visible again after being hidden while the torch was lit.
        light.flash(null);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, light.camera.getParameters().getFlashMode());
        assertFalse(shadowOf(light.camera).isPreviewing());
        assertEquals(View.VISIBLE, light.findViewById(R.id.ibsc).getVisibility());

        // Once the camera reports torch among its modes, the next flash call must pick torch
        // rather than on.
        shadowOf(light.camera.getParameters()).setSupportedFlashModes("off", "on", "torch");
        light.flash(null);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, light.camera.getParameters().getFlashMode());
    }

    @Test
    public void screenLightIsFullyBrightAndRestoresTheBrightness() throws Exception {
        luce light = open();
        // Keeps the brightness set at open, so the second toggle below can be checked to restore
        // exactly the same float.
        float before = brightness(light);
        // The first screen toggle gives a white background and full brightness, and also leaves
        // the torch off.
        light.screen(null);
        assertEquals(Color.WHITE, background(light));
        assertEquals(1f, brightness(light), 0f);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, light.camera.getParameters().getFlashMode());

        light.screen(null);
        assertEquals(Color.BLACK, background(light));
        assertEquals(before, brightness(light), 0f);
        assertEquals(View.VISIBLE, light.findViewById(R.id.ibFL).getVisibility());

        // A third toggle lights the screen again, and the colori view is then visible.
        light.screen(null);
        assertEquals(View.VISIBLE, light.findViewById(R.id.colori).getVisibility());
    }

    @Test
    public void pickedColourColoursTheScreenLight() throws Exception {
        luce light = open();
        light.screen(null);
        light.selCol(null);
        NotalistaTest.pickColor(0.99f, 0); // red on the ring's bright edge, then a tap on the disc
        // Runs the main-looper work posted by the picker, so the chosen colour reaches the
        // background before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        int colour = background(light);
        // The background must equal the colour held by the activity's paint, so both come from the
        // same pick.
        assertEquals(light.paint.getColor(), colour);
        assertTrue(Color.red(colour) > 240 && Color.green(colour) == 0 && Color.blue(colour) == 0);
        Screens.shot(light, "luce_screen");
    }
}
