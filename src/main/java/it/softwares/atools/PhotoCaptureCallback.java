/*
 * Receives the captured picture bytes from the camera and hands them, with itself, to a new
 * PhotoSaveTask. The task reaches the lente, the shared bitmaps array (slot 0), the TouchImageView
 * and the label through this object's fields.
 */
package it.softwares.atools;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.TextView;

class PhotoCaptureCallback implements Camera.PictureCallback {
    final lente lens;
    final Bitmap[] bitmaps;
    final TouchImageView imageView;
    final TextView label;

    PhotoCaptureCallback(final lente _lente, final Bitmap[] array, final TouchImageView touchImageView, final TextView textView) {
        this.lens = _lente;
        this.bitmaps = array;
        this.imageView = touchImageView;
        this.label = textView;
    }

    @Override
    public void onPictureTaken(final byte[] array, final Camera camera) {
        new PhotoSaveTask(this, array).execute(new Void[0]);
    }
}
