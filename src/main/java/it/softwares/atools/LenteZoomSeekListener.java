/*
 * Applies seek bar progress as camera zoom through one Camera.Parameters object captured at
 * construction and reused on every change. If playing is set and zoom is unsupported, it calls
 * lens.plpa(null) and stops. Progress above getMaxZoom leaves the stored zoom as it was. When
 * flashOn is set, torch mode is written into the stored parameters before they are pushed. Any
 * exception goes to AppUtils.reportBug.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.SeekBar;

class LenteZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final lente lens;
    final Camera.Parameters parameters;

    LenteZoomSeekListener(final lente _lente, final Camera.Parameters parameters) {
        this.lens = _lente;
        this.parameters = parameters;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean b) {
        try {
            if (this.lens.playing && !this.parameters.isZoomSupported()) {
                this.lens.plpa(null);
                return;
            }
            if (progress <= this.parameters.getMaxZoom()) {
                this.parameters.setZoom(progress);
            }
            if (this.lens.flashOn) {
                this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            this.lens.camera.setParameters(this.parameters);
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
