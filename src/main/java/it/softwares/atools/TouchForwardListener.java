/*
 * Sends every touch on its view to the activity's handleTouch and returns true, so the view
 * consumes the event.
 */
package it.softwares.atools;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {

    final TelemetroInitTask owner;

    TouchForwardListener(TelemetroInitTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.activity.handleTouch(event);
        return true;
    }
}
