/*
 * Waits off the main thread until the upload status shared in FileUploader turns positive, then
 * shows a result toast on the main thread. doInBackground calls waitForBackup, whose null result
 * goes through onPostExecute to finishBackup, where the status alone picks the message.
 */
package it.softwares.atools;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

class BackupTask extends AsyncTask
{
	final recorder recorder;
	final Context context;
	
	BackupTask (recorder r, Context c)
	{
		recorder = r;
		context = c;
	}
	
	/**
	 * Polls every 100 ms until uploadStatus turns positive. Completion is reported for status 1,
	 * an error for any other.
	 */
	protected String waitForBackup (Void... p)
	{
		// A status of zero or below means the upload is still pending; an interrupt during the
		// sleep is only logged, and polling continues.
		while (FileUploader.uploadStatus <= 0)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}
		
	protected void finishBackup (String s)
	{
		if (FileUploader.uploadStatus == 1)
			AppUtils.makeStyledToast(context, "Backup complete!", Toast.LENGTH_LONG).show();
		else
			AppUtils.makeStyledToast(context, "Backup ERROR!", Toast.LENGTH_LONG).show();
	}
		
	@Override
	protected Object doInBackground (Object[] p)
	{
		return waitForBackup(new Void[0]);
	}

	@Override
	protected void onPostExecute (Object s)
	{
		finishBackup((String)s);
	}
}
