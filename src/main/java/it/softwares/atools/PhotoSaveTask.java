/*
 * Decodes captured picture bytes on a background thread, scales and rotates the bitmap, and writes
 * it as a JPEG to the root of external storage. Then, on the UI thread, it shows the result in the
 * TouchImageView. Each stage stores its bitmap in the callback's bitmaps[0], and the file, width
 * and height are written onto the lente object. decodeAndSave returns an empty string or null, and
 * that value alone decides whether showResult reveals the share button or shows an error toast.
 */
package it.softwares.atools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

class PhotoSaveTask extends AsyncTask {
    final PhotoCaptureCallback callback;
    final byte[] jpegData;

    PhotoSaveTask(final PhotoCaptureCallback photoCaptureCallback, final byte[] jpegData) {
        this.callback = photoCaptureCallback;
        this.jpegData = jpegData;
    }

    /**
     * Decodes as RGB_565 to halve memory, scales to 2048 px wide, rotates 90° and writes a JPEG at
     * quality 77 named by epoch millis; returns null when no photo was saved.
     */
    protected String decodeAndSave(final Void... array) {
        try {
            // Each System.gc() only asks the VM to collect before the next large allocation; the
            // VM may do nothing.
            System.gc();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.callback.bitmaps[0] = BitmapFactory
                    .decodeByteArray(this.jpegData, 0, this.jpegData.length, options);

            // Aspect ratio scaling
            final int width = 2048;
            // Width is fixed at 2048 and the height keeps the aspect ratio: a 4000 × 3000 photo
            // gives scale 0.512 and height 1536. Narrower photos are scaled up.
            final double scale = width / (double) this.callback.bitmaps[0].getWidth();
            final int height = (int) (this.callback.bitmaps[0].getHeight() * scale);
            System.gc();

            this.callback.bitmaps[0] = Bitmap.createScaledBitmap(this.callback.bitmaps[0], width, height, true);
            this.callback.bitmaps[0] = AppUtils.rotateBitmap(this.callback.bitmaps[0], 90, false);
            System.gc();
            // These record the size computed before rotateBitmap was applied.
            this.callback.lens.photoWidth = width;
            this.callback.lens.photoHeight = height;

            // Save the photo to external storage
            final String rootPath = Environment.getExternalStorageDirectory().getPath();
            this.callback.lens.photoFile =
                    new File(rootPath, Calendar.getInstance().getTimeInMillis() + ".jpg");
            try {
                // A failed createNewFile is only reported; writing still goes ahead below.
                this.callback.lens.photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.reportBug(e);
            }

            try {
                final OutputStream fileOutputStream = new FileOutputStream(this.callback.lens.photoFile);
                this.callback.bitmaps[0]
                        .compress(Bitmap.CompressFormat.JPEG, 77, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                AppUtils.reportBug(e2);
                return null;
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            return null;
        }
        // Any non-null value means success; showResult checks only for null.
        return "";
    }

    protected void showResult(final String s) {
        // Runs on the UI thread and shows whatever bitmaps[0] holds, then reveals the share
        // button, or says the save failed when decodeAndSave returned null.
        this.callback.imageView.setImageBitmap(this.callback.bitmaps[0]);
        this.callback.imageView.setMaxZoom(30.0f);
        this.callback.label.setVisibility(View.GONE);
        if (s == null) {
            Toast.makeText(this.callback.lens, "Save Error!", Toast.LENGTH_SHORT).show();
        } else {
            ((ImageButton) this.callback.lens.findViewById(R.id.bShare)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(final Object[] array) {
        // The cast holds because PhotoCaptureCallback calls execute with a Void[]; a caller
        // passing another array type would get a ClassCastException here.
        return this.decodeAndSave((Void[]) array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        // decodeAndSave returns only a String or null, so this cast holds.
        this.showResult((String) o);
    }
}
