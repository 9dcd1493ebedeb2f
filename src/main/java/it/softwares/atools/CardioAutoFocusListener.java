/*
 * When an autofocus pass ends, re-enables the focus button whether or not focus succeeded, and
 * reapplies torch flash mode to the camera's parameters if the owner's torchOn flag is set.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.ImageButton;

class CardioAutoFocusListener implements Camera.AutoFocusCallback {
    final cardio owner;

    CardioAutoFocusListener(cardio cardioVar) {
        this.owner = cardioVar;
    }

    @Override
    public void onAutoFocus(boolean success, Camera mCamera) {
        ImageButton fb = (ImageButton) owner.findViewById(R.id.bfocus);
        fb.setEnabled(true);
        if (owner.torchOn) {
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
        }
    }
}
