/*
 * Autofocus callback bound to the luce activity; onAutoFocus ignores its result, so a finished
 * focus pass triggers nothing.
 */
package it.softwares.atools;

import android.hardware.Camera;

// Callback per autofocus
@SuppressWarnings("deprecation")
class LuceAutoFocusCallback implements Camera.AutoFocusCallback {
    final luce activity;

    LuceAutoFocusCallback(luce activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {}
}
