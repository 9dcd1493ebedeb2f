/*
 * Restarts sensing and the camera in two steps. On a background thread it waits for
 * goniometer.initDone, registers the context as listener for the enabled sensors, and reschedules
 * animationThread to run one second later. Then, on the UI thread, it opens the camera and
 * restarts the preview if inclination mode is on. The context must implement SensorEventListener,
 * or the registration casts throw ClassCastException. The gravity sensor is used when AppPrefs
 * reports one, otherwise the accelerometer, all at SENSOR_DELAY_UI.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;

class SensorStartTask extends AsyncTask {
    final goniometro goniometer;
    final Context context;

    SensorStartTask(final goniometro _goniometro, final Context context) {
        this.goniometer = _goniometro;
        this.context = context;
    }

    protected String registerSensors(final Void... array) {
        // Raises the priority of the worker thread that runs this method.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        // Busy-wait until the activity sets the flag
        while (!this.goniometer.initDone) {
        }
        // gyroEnabled and magnetometerEnabled are static on goniometro, so every instance shares
        // them.
        if (goniometro.gyroEnabled) {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
        }
        if (goniometro.magnetometerEnabled) {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        }
        if (AppPrefs.getInstance().hasGravitySensor()) {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_UI);
        } else {
            this.goniometer.sensorManager
                    .registerListener((SensorEventListener) this.context, this.goniometer.sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
        // Removing first means a repeated start leaves one pending post of animationThread, not
        // two.
        this.goniometer.handler.removeCallbacks(this.goniometer.animationThread);
        this.goniometer.handler.postDelayed(this.goniometer.animationThread,
                1000L);
        return null;
    }

    protected void restartPreview(final String s) {
        // Runs on the UI thread after registration has finished, so the camera opens only after
        // the worker has seen initDone.
        this.goniometer.openCamera();
        if (this.goniometer.inclinationMode) {
            // Preview failures are reported and swallowed; inclinationMode is left unchanged.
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
