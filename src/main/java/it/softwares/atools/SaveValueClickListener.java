/*
 * Stores the activity's current smoothed angle as the calibration when the dialog's positive
 * button is pressed; any other button does nothing.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.util.Log;

class SaveValueClickListener implements DialogInterface.OnClickListener {
    final telemetro activity;

    SaveValueClickListener(telemetro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                // lastAngle takes the new value in memory too, before the float copy is saved to
                // preferences.
                activity.lastAngle = activity.smoothedAngle;
                AppPrefs.getInstance().setTelCalibration((float) activity.lastAngle);
                AppPrefs.getInstance().save();
                Log.d("", "" + activity.lastAngle);
                break;
        }
    }
}
