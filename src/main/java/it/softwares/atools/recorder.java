/*
 * Records microphone audio into a folder taken from the app prefs and lists that folder's notes,
 * note lists and recordings. It also opens the note screens and runs a zip backup or restore of
 * the folder. Reg switches between startRecording, which builds a MediaRecorder writing a
 * timestamped .3gp file, and stopRecording, which releases it and rebuilds the list. recordDir,
 * set in onCreate, is the folder that every path and listing uses, and mediaRecorder is non-null
 * only while a recording runs.
 */
package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class recorder extends Activity 
{
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	Context 	context;
	MediaRecorder 		mediaRecorder			= null;
	private final int	audioSourceId			= MediaRecorder.AudioSource.MIC;
	/**
	 * Read by index together with extensions: index 1 is 3GP with .3gp, and startRecording and
	 * buildOutputPath both use index 1, so the format and the file extension match.
	 */
	private final int[] outputFormats			= {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};
	private final String[] extensions			= {".mp4", ".3gp"};
	private boolean 	recording 				= false;
	/**
	 * Null until onCreate sets it, so the path and listing methods can run only after onCreate.
	 */
	File recordDir	= null;
	private File[] 		files;
	private Thread 		refreshTask;
	final Handler 		handler					= new Handler();
	double 				elapsedSeconds			= 0;
	MediaPlayer 		player					= new MediaPlayer();

	private final MediaRecorder.OnErrorListener	errorListener	= new RecorderErrorListener(this);
	private final MediaRecorder.OnInfoListener 	infoListener	= new RecorderInfoListener(this);

	/**
	 * Android's MediaRecorder needs the source, format, encoder and output file set in this order,
	 * then prepare before start. If either of those throws, the recorder is released and left
	 * null.
	 */
	private void startRecording() 
	{
		((TextView)findViewById(R.id.time)).setVisibility(View.VISIBLE);
		mediaRecorder = new MediaRecorder();
		elapsedSeconds = 0;
		mediaRecorder.setAudioSource(this.audioSourceId);
		int outputIndex = 1;
		mediaRecorder.setOutputFormat(this.outputFormats[outputIndex]);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(buildOutputPath(true));
		mediaRecorder.setOnErrorListener(errorListener);
		mediaRecorder.setOnInfoListener(infoListener);
		try 
		{
			mediaRecorder.prepare();
			mediaRecorder.start();
		} 
		catch (RuntimeException e) 
		{ 
			// start throws a RuntimeException when the microphone is busy.
			e.printStackTrace(); 
			AppUtils.reportBug(e); 
			mediaRecorder.release();
			mediaRecorder = null;
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
			AppUtils.reportBug(e); 
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * Needs an account name in prefs; without one it only shows a toast. Restore downloads bk.zip
	 * into bkR.zip on a new thread while a RestoreTask starts at once. Backup zips the folder's
	 * .txt, .lst, .3gp and .jpg files into bk.zip on this thread, then uploads it on a new thread
	 * and starts a BackupTask.
	 */
	private void backup(boolean restore)
	{
		if (AppPrefs.getInstance().getUser().length() == 0) 
		{
			AppUtils.makeStyledToast(this, "Setup account in 'Settings' page!", Toast.LENGTH_LONG).show();
		}
		else 
		{
			File[] files = new File(buildOutputPath(false)).listFiles();
			ArrayList<File> sFiles = new ArrayList<File>();
			for (int i = 0; i < files.length; i++) 
			{
				File f = files[i];
				if (f.getName().endsWith(".txt") || f.getName().endsWith(".lst") ||f.getName().endsWith(".3gp") ||f.getName().endsWith(".jpg"))
				{
					sFiles.add(f);	
				}
			}

			if (restore == true)
			{
				File zippedFile = new File(recordDir.toString() + "/bkR.zip");
				FileDownloader  restoreRunnable 	= new FileDownloader(this, "bk.zip", zippedFile);
				new Thread(restoreRunnable).start();
				RestoreTask rt = new RestoreTask(this, zippedFile, this);
				rt.execute();
			}
			else
			{
				File outZipped = new File(recordDir.toString() + "/bk.zip");

				// Zipping ends before the upload thread starts, so the uploader gets the whole
				// archive.
				AppUtils.zipFiles(sFiles, outZipped);

				FileUploader fu = new FileUploader(this, outZipped);
				Thread th = new Thread(fu);
				th.start();

				BackupTask bt = new BackupTask(this, this);
				bt.execute();
			}
		}
	}

	/**
	 * Creates recordDir when it is missing. It returns either the folder path ending in / or a
	 * full path named by the pattern yyMMdd_HH.mm.ss plus .3gp; two calls within the same second
	 * give the same name.
	 */
	private String buildOutputPath(boolean withFileName) 
	{
		if (recordDir.exists() == false)
		{
			recordDir.mkdirs();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HH.mm.ss");
		String date = sdf.format(new Date());

		if(withFileName)
		{
			return recordDir.getAbsolutePath() + "/" + date + this.extensions[1];
		}

		return recordDir.getAbsolutePath() + "/";
	}

	/**
	 * Hides the timer view, stops and releases the recorder if one exists, and refreshes the list
	 * in either case.
	 */
	private void stopRecording() 
	{
		TextView tv	= (TextView)findViewById(R.id.time);
		tv.setVisibility(View.GONE);
		if (mediaRecorder != null) 
		{
			try 
			{
				mediaRecorder.stop();
				mediaRecorder.reset(); 
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				AppUtils.reportBug(e);
			}
			// Released also when stop throws (stopped at once, or never started).
			mediaRecorder.release();
			mediaRecorder = null;
			tv.setText("");
		}
		refreshList();
	}

	/**
	 * A null listing (folder missing or unreadable) leaves the list as it was, and an empty one
	 * only clears it. Otherwise the files are sorted by FileDateComparator and only .txt, .lst and
	 * .3gp files get rows.
	 */
	final void refreshList()
	{
		File[] files = recordDir.listFiles();
		ListView list = (ListView)findViewById(R.id.listView1);
		if (files == null)
		{
		}
		else 
		{
			list.setAdapter(null);	
			if (files.length < 1)
			{
			}
			else 
			{
				final ArrayList<HashMap<String, String>> data	= new ArrayList<HashMap<String, String>>();
				Arrays.sort(files, new FileDateComparator(this));	 
				ArrayList<File> sFiles = new ArrayList<File>();
				for (int i = 0; i < files.length; i++) 
				{
					File f = files[i];
					if (f.getName().endsWith(".txt") || f.getName().endsWith(".lst") ||f.getName().endsWith(".3gp"))
					{
						sFiles.add(f);	
					}
				}
				try 
				{
					for (int i = 0; i  < sFiles.size(); i++) 
					{
						File f = sFiles.get(i);

						HashMap<String, String> item = new HashMap<String, String>();
						// Every accepted extension has four characters, so cutting four drops it:
						// memo.txt becomes memo.
						String noExt = f.getName().substring(0, f.getName().length() - 4);
						item.put("fn", noExt);
						// Size in KB to one decimal, so 2560 bytes shows as 2.5kb, using the
						// decimal separator of the default locale.
						String fileSize = String.format("%.1f", (float)f.length() / 1024) + "kb";
						item.put("t", fileSize);
						item.put("d", new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(f.lastModified())));

						// drawable resource id of the row icon, by file type
						if (f.getName().endsWith(".txt"))
						{
							item.put("i", String.valueOf(R.drawable.row_txt));
						}
						else if (f.getName().endsWith(".lst")) 
						{
							item.put("i", String.valueOf(R.drawable.row_lst));
						}
						else if (f.getName().endsWith(".3gp")) 
						{
							item.put("i", String.valueOf(R.drawable.row_3gp));
						}
						data.add(item);
					}
				}
				catch (Exception e) 
				{
					AppUtils.reportBug(e);
				}
				// The four keys bind in order to the FN, FL, FD and FI views, and SimpleAdapter
				// reads the numeric icon string as a drawable id. Both listeners get sFiles, whose
				// order matches the rows, so position i means sFiles.get(i).
				SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.row2, new String[] { "fn", "t", "d", "i" }, new int[] { R.id.FN, R.id.FL, R.id.FD, R.id.FI });
				list.setAdapter(adapter);
				list.setOnItemClickListener(new RecordingItemClickListener(this, sFiles));
				list.setOnItemLongClickListener(new RecordingLongClickListener(this, sFiles));
			}
		}
	}

	public void Nota(View view)
	{
		openNote(buildOutputPath(false));
	}

	public void NotaLis(View view)
	{
		openNoteList(buildOutputPath(false));
	}

	public void Reg(View view) 
	{
		if (recording == false)
		{
			startRecording();
			// A recorder that failed to start is released and null: nothing records.
			recording = mediaRecorder != null;
		}
		else 
		{
			stopRecording();
			recording = false;
		}
	}

	/**
	 * A single DeleteFileListener, built with the file name, serves both buttons.
	 */
	void confirmDelete(final String filename)
	{
		DeleteFileListener dfl = new DeleteFileListener(this, filename);
		new AlertDialog.Builder(this).setMessage("Delete " + filename + "?").setPositiveButton("Yes", dfl).setNegativeButton("No", dfl).show();
	}

	/**
	 * The path reaches the nota screen through AppPrefs, because the Intent carries no extras.
	 */
	void openNote(final String filename)
	{
		AppPrefs.getInstance().setNote(filename);
		Intent nota = new Intent(this, nota.class);
		startActivity(nota);
	}

	void openNoteList(final String filename)
	{
		AppPrefs.getInstance().setNote(filename);
		Intent nota = new Intent(this, notalista.class);
		startActivity(nota);
	}

	public void close(View v)
	{
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context 	= this;
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-XXXXXXX-X", 10, this);
        tracker.trackPageView("/Recorder");
		setContentView(R.layout.recorder);
		AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);

		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();
		if (AppPrefs.getInstance().shouldShowAds()){
			AdManager adman = new AdManager();
			adman.loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else{
			((LinearLayout)findViewById(R.id.ads)).setVisibility(View.GONE);
		}
		
		recordDir = new File(AppPrefs.getInstance().getNoteSaveFolder());	
		TextView tv = (TextView)findViewById(R.id.time);
		tv.setVisibility(View.GONE);

		refreshTask		= new RecordTimerThread(this, tv);
		((TableRow)findViewById(R.id.tabplay)).setVisibility(View.GONE);
		  // Makes the hardware volume keys change the media stream while this screen is in front.
		  setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.m_recorder, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Failures while removing the timer or releasing the player are reported, not thrown, so
		// the analytics session still stops.
		try 
		{
			handler.removeCallbacks(refreshTask);
			if (player != null)
			{
				player.release();
			}
		} 
		catch (Exception e) 
		{
			AppUtils.reportBug(e);
		}

		tracker.stopSession();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case R.id.rbk:
			backup(false);
			break;
		case R.id.rbkr:
			backup(true);
			break;
		case R.id.exit:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// plpa never reads its view, so a null view works here; it pauses playback and resets the
		// button icon.
		if (player.isPlaying())
			plpa(null);

		handler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Removing before posting leaves at most one pending run of refreshTask, however often
		// onResume is called.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 0);
		files 				= recordDir.listFiles();
		refreshList();
	}

	/**
	 * Toggles the player; the button shows the play icon while paused and the pause icon while
	 * playing.
	 */
	public void plpa(View v)
	{
		ImageButton play = (ImageButton)findViewById(R.id.pp);
		if (player.isPlaying() == true) 
		{
			play.setImageResource(R.drawable.play);
			player.pause();		
		}
		else
		{
			play.setImageResource(R.drawable.pause);
			player.start(); 
		}
	}

	public void sMenu(View v)
	{
		openOptionsMenu();
	}
}
