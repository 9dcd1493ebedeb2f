/*
 * Stops sensing in two steps. The background step only raises its worker thread's priority. The
 * real work then runs on the UI thread: it unregisters the context from every sensor, drops the
 * pending animationThread post and releases the camera.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;

class SensorStopTask extends AsyncTask {
    final goniometro goniometer;
    final Context context;

    SensorStopTask(final goniometro _goniometro, final Context context) {
        this.goniometer = _goniometro;
        this.context = context;
    }

    protected String prepareStop(final Void... array) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        return null;
    }

    protected void releaseResources(final String s) {
        this.goniometer.sensorManager
                .unregisterListener((SensorEventListener) this.context);
        this.goniometer.handler.removeCallbacks(this.goniometer.animationThread);
        // The null check lets a second stop pass without error. The preview is detached before
        // release, and the field is cleared so later code sees no camera.
        if (this.goniometer.camera != null) {
            this.goniometer.cameraPreview.setCamera(null);
            this.goniometer.camera.release();
            this.goniometer.camera = null;
        }
    }

    @Override
    protected Object doInBackground(final Object[] array) {
        return this.prepareStop();
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.releaseResources((String) o);
    }
}
