/*
 * Turns seek-bar moves into camera zoom steps for the colour picker. It writes into one Parameters
 * object captured at construction and pushes the whole set to the activity's camera.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.SeekBar;

class GetColorZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
	final getColor activity;
	final Camera.Parameters parameters;

	GetColorZoomSeekListener(getColor activity, Camera.Parameters parameters) {
		this.activity = activity;
		this.parameters = parameters;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		try {

			// When zoom is unsupported and the preview is playing, the move calls plpa(null)
			// instead of touching the camera.
			if (this.activity.playing && !parameters.isZoomSupported())
				this.activity.plpa(null);
			else {
				// Progress above the camera's maximum is not applied as zoom, but the parameters
				// are still sent.
				if (progress <= parameters.getMaxZoom())
					parameters.setZoom(progress);

				// Torch mode is written back each time, because setParameters applies the whole
				// parameter set.
				if (this.activity.flashOn) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				}
				this.activity.camera.setParameters(parameters);
			}
		} catch (Exception ex) {
			// Any camera failure is reported rather than thrown out of the UI callback.
			AppUtils.reportBug(ex);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
