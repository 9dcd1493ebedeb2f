package it.softwares.atools;

import android.media.MediaRecorder;

/**
 * Stops a recording that reached the recorder's maximum duration or file size.
 */
class RecorderInfoListener implements MediaRecorder.OnInfoListener
{
	final recorder recorder;

	RecorderInfoListener (recorder r)
	{
		recorder = r;
	}

	@Override
	public void onInfo (MediaRecorder mr, int what, int extra)
	{
		if ((what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) && recorder.mediaRecorder != null)
		{
			recorder.Reg(null);
		}
	}
}
