/*
 * Reposts itself on the activity's uiHandler every 50 ms, invalidating the gauge view each time so
 * it redraws; for non-pro users in shotState 1 it also hides the gpro button after 5 seconds.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.ImageButton;

import java.util.Calendar;

class TelemetroRefreshThread extends Thread {

    final telemetro activity;

    TelemetroRefreshThread(telemetro activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isPro && activity.shotState == 1) {
            // Zero means no timestamp yet, so the first tick in that state starts the 5000 ms
            // count.
            if (activity.shotTimestamp == 0) {
                activity.shotTimestamp = Calendar.getInstance().getTimeInMillis();
            }
            if (Calendar.getInstance().getTimeInMillis() - activity.shotTimestamp > 5000) {
                ((ImageButton) activity.findViewById(R.id.gpro)).setVisibility(View.GONE);
            }
        }
        activity.gaugeView.invalidate();
        activity.uiHandler.postDelayed(this, 50);
    }
}
