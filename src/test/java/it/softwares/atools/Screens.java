/*
 * Gives the tests two static helpers and cannot be instantiated. waitFor polls a condition while
 * letting the main looper run. shot renders an activity's window to a PNG.
 */
package it.softwares.atools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Test helpers: waits for background work and writes a screen to target/screens/NAME.png. */
final class Screens {

    private Screens() {
    }

    /** Idles the main looper until the condition holds (background tasks post their results). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms, idling the main looper each time so results posted from background
        // threads run; after 60 seconds it fails with an AssertionError.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void shot(Activity activity, String name) throws Exception {
        // Idles first so pending posts update the views, then draws the decor view onto a bitmap
        // of at least 1×1 pixels, as a zero size cannot be created.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // Written at full quality into target/screens, which is created if it is missing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
