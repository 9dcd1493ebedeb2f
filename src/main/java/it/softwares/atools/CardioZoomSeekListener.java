/*
 * Applies seek-bar progress as camera zoom. It reuses one Camera.Parameters object, given at
 * construction, for every change and writes it to the owner's camera, reapplying torch mode when
 * torchOn is set. Any exception goes to AppUtils.reportBug.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.SeekBar;

class CardioZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final cardio owner;
    final Camera.Parameters parameters;

    CardioZoomSeekListener(cardio cardioVar, Camera.Parameters params) {
        this.owner = cardioVar;
        this.parameters = params;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // While the owner is playing on a camera without zoom support, this calls plpa(null)
            // and returns without writing any parameters.
            if (this.owner.playing && !this.parameters.isZoomSupported()) {
                this.owner.plpa(null);
                return;
            }
            // Progress above getMaxZoom is ignored but the parameters are still written. For
            // example, with a maximum of 30, progress 40 keeps the previous zoom.
            if (progress <= this.parameters.getMaxZoom()) {
                this.parameters.setZoom(progress);
            }
            if (this.owner.torchOn) {
                this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            this.owner.camera.setParameters(this.parameters);
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
