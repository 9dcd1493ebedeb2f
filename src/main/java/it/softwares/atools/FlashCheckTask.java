/*
 * Decides at startup between the camera torch and the screen light. The background step spins
 * until CameraSetupTask sets activity.lightOn, then returns "fo" when the torch is requested and a
 * usable flash exists, "so" when the torch is requested without one, and an empty string
 * otherwise. The UI step opens the camera or hides the flash button, then acts on that result.
 */
package it.softwares.atools;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;

// metodi principali per controllo flash e gestione UI

class FlashCheckTask extends AsyncTask<Void, Void, String>
{
    final luce activity;

    FlashCheckTask(luce activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        android.os.Process.setThreadPriority(
                android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

        // aspetta
        while(!activity.lightOn) { }

        // An empty result matches neither branch in onPostExecute, so no light is turned on.
        String result = "";
        if ((activity.torchOn) && (AppPrefs.getInstance().hasFlash()) && (!AppPrefs.getInstance().isFlashDisabled())) result = "fo";
        else if (activity.torchOn) result = "so";

        return result;
    }

    @Override
    protected void onPostExecute(String result)
    {
        // The camera is opened whenever the flash is usable, even if the torch was not requested
        // at start.
        if ((AppPrefs.getInstance().hasFlash()) && (!AppPrefs.getInstance().isFlashDisabled()))
        {
            activity.openCamera();
        }
        else ((ImageButton) activity.findViewById(R.id.ibFL)).setVisibility(View.GONE);

        if (result.equals("fo"))
        {
            activity.turnOnTorch();
            activity.findViewById(R.id.ibsc).setVisibility(View.GONE);
        }
        else if (result.equals("so"))
        {
            activity.enableScreenLight();
            activity.findViewById(R.id.ibFL).setVisibility(View.GONE);
        }
    }
}
