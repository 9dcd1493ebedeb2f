/*
 * A second autofocus callback for the luce activity whose onAutoFocus likewise ignores the focus
 * result.
 */
package it.softwares.atools;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
class LuceAutoFocusCallbackAlt implements Camera.AutoFocusCallback {
    final luce activity;

    LuceAutoFocusCallbackAlt(luce activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {}
}
