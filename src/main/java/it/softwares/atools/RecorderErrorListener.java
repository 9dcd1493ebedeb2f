/*
 * Logs the error's what and extra codes, then calls Reg(null) to end the recording, but only while
 * recorder.mediaRecorder is set.
 */
package it.softwares.atools;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * Stops a recording that the MediaRecorder reports as failed.
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener
{
	final recorder recorder;

	RecorderErrorListener (recorder r)
	{
		recorder = r;
	}

	@Override
	public void onError (MediaRecorder mr, int what, int extra)
	{
		Log.e("recorder", "error " + what + " " + extra);
		if (recorder.mediaRecorder != null)
		{
			recorder.Reg(null);
		}
	}
}
