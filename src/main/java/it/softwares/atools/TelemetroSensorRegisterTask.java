/*
 * Registers the activity for magnetic field readings plus gravity or accelerometer readings,
 * starts the activity's repeating task, then on the UI thread opens the camera and starts its
 * preview. The worker waits for TelemetroInitTask to set isRunning, since sensorManager is
 * assigned by that task's worker before isRunning is set. The context must implement
 * SensorEventListener and Camera.PreviewCallback, as the casts require.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.view.View;

class TelemetroSensorRegisterTask extends AsyncTask<Void,Void,String> {

    final telemetro activity;
    final Context context;

    TelemetroSensorRegisterTask(telemetro activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

        try {
            // wait until the activity has been marked as running
            while (!activity.isRunning) {}
            activity.sensorManager.registerListener((SensorEventListener) context,
                    activity.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI);
            // Gravity is used when preferences report that sensor; otherwise the accelerometer is
            // registered in its place.
            if (AppPrefs.getInstance().hasGravitySensor()) {
                activity.sensorManager.registerListener((SensorEventListener) context,
                        activity.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),
                        SensorManager.SENSOR_DELAY_UI);
            } else {
                activity.sensorManager.registerListener((SensorEventListener) context,
                        activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception ex) {
            AppUtils.reportBug(ex);
        }

        // Removing pending copies first keeps a single instance of task queued, and delay 0 starts
        // it on the handler's next turn.
        activity.uiHandler.removeCallbacks(activity.task);
        activity.uiHandler.postDelayed(activity.task, 0);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.openCamera();
        try {
            telemetro.previewSurface.setVisibility(View.VISIBLE);
            activity.camera.startPreview();
            activity.camera.setPreviewCallback((Camera.PreviewCallback) context);
            // capturing turns true only after both preview start and callback setup succeed.
            activity.capturing = true;
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }
}
