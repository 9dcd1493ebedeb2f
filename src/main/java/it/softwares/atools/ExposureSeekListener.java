/*
 * Applies each SeekBar move to the camera as its exposure-compensation index, writing into the one
 * Parameters object it holds and pushing that to the owner's camera.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.SeekBar;

class ExposureSeekListener implements SeekBar.OnSeekBarChangeListener {

    final specchio owner;
    final Camera.Parameters parameters;

    ExposureSeekListener(specchio owner, Camera.Parameters parameters) {
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        try {
            // Progress goes through unchanged, so a bar at 0 asks for compensation 0;
            // setParameters errors are only printed.
            parameters.setExposureCompensation(progress);
            owner.camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
