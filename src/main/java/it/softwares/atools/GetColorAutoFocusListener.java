/*
 * Camera autofocus callback for the colour picker. Once focusing finishes, it re-enables the focus
 * button and, if the activity's flash flag is set, sets torch mode again on the camera. Both steps
 * run whether or not focusing succeeded.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.ImageButton;

class GetColorAutoFocusListener implements Camera.AutoFocusCallback {
    final getColor activity;
    
    GetColorAutoFocusListener(getColor activity)
    {
		this.activity = activity;
    }
    
	public void onAutoFocus(boolean succes, Camera fcamera) {

		ImageButton bFocus = (ImageButton) this.activity.findViewById(R.id.bfocus);
		bFocus.setEnabled(true);

		if (this.activity.flashOn) {
			Camera.Parameters parameters = fcamera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			fcamera.setParameters(parameters);
		}
	}

	
}
