/*
 * Passes every touch event on the view to goniometer.updatePointers and returns true, consuming it
 * so the view keeps receiving the rest of each gesture.
 */
package it.softwares.atools;

import android.view.MotionEvent;
import android.view.View;

class GoniometerTouchListener implements View.OnTouchListener {
    final goniometro goniometer;

    GoniometerTouchListener(final goniometro _goniometro) {
        this.goniometer = _goniometro;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.goniometer.updatePointers(motionEvent);
        return true;
    }
}
