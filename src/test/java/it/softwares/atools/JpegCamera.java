/*
 * A Robolectric shadow replaces Camera.takePicture. It draws a picture on a canvas, encodes it as
 * JPEG and passes the bytes straight to the jpeg callback, together with the real Camera. isRed
 * lets tests check, after decoding, where the red corner ended up.
 */
package it.softwares.atools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Camera shadow whose takePicture hands the JPEG callback a real picture (Robolectric's hands out
 * an empty one): 400x300, blue with a red top left quarter.
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        // The clip confines the second fill to the 200×150 top left quarter.
        canvas.clipRect(0, 0, 200, 150);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Only the jpeg callback is invoked; the shutter and raw callbacks are ignored.
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }

    static boolean isRed(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // The loose thresholds allow for JPEG compression shifting colours near pure red or blue.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }
}
