/*
 * Reverses TelemetroSensorRegisterTask on the UI thread: onPostExecute unregisters the activity's
 * sensor listeners, removes the pending task, saves the current height to preferences and releases
 * the camera, while the worker only sets its priority.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;

class TelemetroSensorUnregisterTask extends AsyncTask<Void,Void,String> {

    final telemetro activity;
    final Context context;

    TelemetroSensorUnregisterTask(telemetro activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        activity.sensorManager.unregisterListener((SensorEventListener) context);
        activity.uiHandler.removeCallbacks(activity.task);
        AppPrefs.getInstance().setTelHeight(activity.height);
        AppPrefs.getInstance().save();
        activity.capturing = false;
        // The preview helper and callback are detached before release, and the field is nulled so
        // a second run skips this block.
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.previewHelper.setCamera(null);
            activity.camera.setPreviewCallback(null);
            activity.camera.release();
            activity.camera = null;
        }
    }
}
