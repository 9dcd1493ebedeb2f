package it.softwares.atools;

import android.media.MediaRecorder;

/**
 * The recorder's info listener. No maximum duration or file size is set, so no report needs an
 * answer.
 */
class RecorderInfoListener implements MediaRecorder.OnInfoListener
{
	RecorderInfoListener (recorder r)
	{
	}

	/**
	 * Every info report is ignored, whatever what and extra hold.
	 */
	@Override
	public void onInfo (MediaRecorder mr, int what, int extra)
	{
	}
}
