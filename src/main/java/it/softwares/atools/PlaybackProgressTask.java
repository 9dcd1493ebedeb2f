package it.softwares.atools;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Shows the play row while a recording plays and hides it when the playback completes (a pause
 * keeps it, so pp can resume). A later tap sets its own task as the completion listener.
 */
class PlaybackProgressTask implements Runnable, MediaPlayer.OnCompletionListener
{
	final PlaybackVisibilityHandler handler;

	PlaybackProgressTask (RecordingItemClickListener l, PlaybackVisibilityHandler h)
	{
		handler = h;
		// A MediaPlayer holds one completion listener, so this replaces any earlier task's
		// listener.
		l.recorder.player.setOnCompletionListener(this);
	}

	public void run()
	{
		// The visibility goes as a String in obj, with what set to 0.
		handler.obtainMessage(0, String.valueOf(View.VISIBLE)).sendToTarget();
	}

	@Override
	public void onCompletion (MediaPlayer mp)
	{
		handler.obtainMessage(0, String.valueOf(View.GONE)).sendToTarget();
	}
}
