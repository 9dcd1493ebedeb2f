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

/**
 * Decodes captured JPEG bytes off the UI thread, scales and rotates them, writes a JPEG file, then
 * shows the result in onPostExecute; the result is null when no photo was saved.
 */
class ImageSaveTask extends AsyncTask<Void,Void,String> {

    final PictureTakenCallback owner;
    final byte[] imageData;
    final Bitmap[] bitmapHolder;

    ImageSaveTask(PictureTakenCallback owner, byte[] imageData, Bitmap[] bitmapHolder) {
        this.owner = owner;
        this.imageData = imageData;
        this.bitmapHolder = bitmapHolder;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        try {
            System.gc();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded bitmap's memory.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

            int targetWidth = 2048;
            // Keeps the aspect ratio at a fixed width of 2048, e.g. a 4000x3000 image gives 2048 *
            // 0.75 = 1536.
            int scaledHeight = (int) (bitmap.getHeight() * (double) ((double) targetWidth / bitmap.getWidth()));

            System.gc();

            // The result is stored in the shared one-element array so onPostExecute and the caller
            // can read it.
            bitmapHolder[0] = Bitmap.createScaledBitmap(bitmap,
                    targetWidth,
                    scaledHeight,
                    true);

            // The full-size decode is freed right after scaling so both never stay alive longer
            // than needed; a picture already 2048 px wide comes back as the same bitmap and stays.
            if (bitmapHolder[0] != bitmap) {
                bitmap.recycle();
            }
            bitmapHolder[0] = AppUtils.rotateBitmap(bitmapHolder[0], -90, true);

            System.gc();

            // Width and height are recorded before rotating by -90, so they describe the unrotated
            // scaled image.
            owner.owner.captureWidth = targetWidth;
            owner.owner.captureHeight = scaledHeight;

            String rootPath = Environment.getExternalStorageDirectory().getPath();
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond share a name.
            owner.owner.photoFile = new File(rootPath,
                    Calendar.getInstance().getTimeInMillis() + ".jpg");

            try {
                owner.owner.photoFile.createNewFile();
            } catch (IOException ioException) {
                ioException.printStackTrace();
                AppUtils.reportBug(ioException);
            }

            try {
                OutputStream output = new FileOutputStream(owner.owner.photoFile);
                bitmapHolder[0].compress(Bitmap.CompressFormat.JPEG, 77, output);
                output.flush();
                output.close();
            } catch (FileNotFoundException fnf) {
                fnf.printStackTrace();
                return null;
            } catch (Exception fileException) {
                fileException.printStackTrace();
                AppUtils.reportBug(fileException);
                return null;
            }
        } catch (OutOfMemoryError outOfMemory) {
            outOfMemory.printStackTrace();
            return null;
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        owner.mirrorImage.setImageBitmap(bitmapHolder[0]);
        owner.mirrorImage.setMaxZoom(20f);

        owner.mirrorStatus.setVisibility(View.GONE);
        // A null result means no photo was saved, so there is nothing to share.
        if (result == null) {
            Toast.makeText(owner.owner, "Save Error!", Toast.LENGTH_SHORT).show();
        } else {
            ((ImageButton) owner.owner.findViewById(R.id.bShare)).setVisibility(View.VISIBLE);
        }
    }
}
