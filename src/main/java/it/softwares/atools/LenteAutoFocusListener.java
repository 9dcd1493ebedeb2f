/*
 * When an autofocus attempt ends, whether or not it focused, re-enables the bfocus button. If the
 * lente's flashOn is set, it also switches the flash to torch through a fresh
 * getParameters/setParameters round trip.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.ImageButton;

class LenteAutoFocusListener implements Camera.AutoFocusCallback {
    final lente lens;

    LenteAutoFocusListener(final lente _lente) {
        this.lens = _lente;
    }

    @Override
    public void onAutoFocus(final boolean focused, final Camera camera) {
        ((ImageButton) this.lens.findViewById(R.id.bfocus)).setEnabled(true);
        if (this.lens.flashOn) {
            final Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }
}
