package it.softwares.atools;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;

/**
 * Registers sensors off the UI thread, then reattaches the camera on the UI thread.
 */
class SensorStartTask extends AsyncTask {
    final goniometro goniometer;
    final Context context;

    SensorStartTask(final goniometro _goniometro, final Context context) {
        this.goniometer = _goniometro;
        this.context = context;
    }

    protected String registerSensors(final Void... array) {
        // Negative value raises this thread's priority above the default.
        android.os.Process.setThreadPriority(-8);
        // Busy-wait until the activity sets the flag
        while (!this.goniometer.initDone) {
        }
        if (goniometro.gyroEnabled) {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(4), 2);
        }
        if (goniometro.magnetometerEnabled) {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(2), 2);
        }
        // Type 9 is gravity, used when the preference is on; otherwise type 1, the accelerometer.
        if (AppPrefs.getInstance().isHoldGravityOn()) {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(9), 2);
        } else {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(1), 2);
        }
        // Removing first keeps at most one pending copy of the animation loop before it is
        // rescheduled one second later.
        this.goniometer.handler.removeCallbacks(this.goniometer.animationThread);
        this.goniometer.handler.postDelayed(this.goniometer.animationThread,
                1000L);
        return null;
    }

    protected void restartPreview(final String s) {
        // Runs on the UI thread after registration; the preview is restarted only if inclination
        // mode was active.
        this.goniometer.openCamera();
        if (this.goniometer.inclinationMode) {
            try {
                this.goniometer.cameraPreview.startPreview(this.goniometer.camera);
                this.goniometer.camera.startPreview();
            } catch (Exception e) {
                AppUtils.reportBug(e);
            }
        }
    }

    @Override
    protected Object doInBackground(final Object[] array) {
        return this.registerSensors();
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.restartPreview((String) o);
    }
}
