/*
 * Handles a tap on the recordings list by taking the File at the tapped position in files: .txt
 * files open as notes, .lst files as note lists, and any other file plays on the recorder's shared
 * MediaPlayer. After loading audio it calls recorder.plpa and starts a thread running a
 * PlaybackProgressTask, which gets a PlaybackVisibilityHandler for passing visibility changes back
 * to the main thread.
 */
package it.softwares.atools;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

class RecordingItemClickListener implements AdapterView.OnItemClickListener
{
	final recorder recorder;
	final ArrayList files;
	
	RecordingItemClickListener (recorder r, ArrayList af)
	{
		recorder = r;
		files = af;
	}
	
	public void onItemClick (AdapterView a, View v, int i, long l)
	{
		// The position must be a valid index into files, so the list has to follow the adapter's
		// order.
		if (((File)files.get(i)).getAbsoluteFile().toString().endsWith(".txt"))
		{
			recorder.openNote(((File)files.get(i)).getAbsoluteFile().toString());
		}
		else if (((File)files.get(i)).getAbsoluteFile().toString().endsWith(".lst"))
		{
			recorder.openNoteList(((File)files.get(i)).getAbsoluteFile().toString());
		}
		else
		{
			// The player is created once and reused for every later item; a track that is still
			// playing is stopped before reset.
			if (recorder.player == null)
			{
				recorder.player = new MediaPlayer();
			}
			if (recorder.player.isPlaying())
			{
				recorder.player.stop();
			}
			try
			{
				recorder.player.reset();
				((TextView) recorder.findViewById(R.id.tinfo)).setText(((File)files.get(i)).getName());
				recorder.player.setDataSource(((File)files.get(i)).getAbsoluteFile() + "");
				Log.d("File", ((File)files.get(i)).getAbsoluteFile() + "");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				AppUtils.reportBug(ex);
			}
			// If prepare fails, the file goes to an external audio viewer instead; plpa and the
			// progress thread still run afterwards.
			try
			{
				recorder.player.prepare();
			}
			catch (Exception ex)
			{
				Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(((File)files.get(i)).getAbsoluteFile().toString())), "audio/*");
				recorder.startActivity(intent);
				ex.printStackTrace();
				AppUtils.reportBug(ex);
			}
			recorder.plpa(null);
			PlaybackVisibilityHandler visibilityHandler = new PlaybackVisibilityHandler(this);
			PlaybackProgressTask playbackProgressTask = new PlaybackProgressTask(this, visibilityHandler);
			Thread th = new Thread(playbackProgressTask);
			th.start();
		}
	}
}
