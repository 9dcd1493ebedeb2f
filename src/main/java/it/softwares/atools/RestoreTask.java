/*
 * Waits in the background until the download status shared in FileDownloader turns positive, then,
 * on the main thread, unpacks the downloaded archive into the recorder's recording directory.
 * doInBackground calls waitForRestore, and onPostExecute passes its null result to finishRestore,
 * which branches on the status.
 */
package it.softwares.atools;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class RestoreTask extends AsyncTask
{
	final recorder recorder;
	final File file;
	final Context context;

	RestoreTask  (recorder r, File f, Context c)
	{
		recorder = r;
		file = f;
		context = c;
	}
	
	protected String waitForRestore (Void[] params)
	{
		while (FileDownloader.downloadStatus <= 0)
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

	protected void finishRestore (String s)
	{
		// Status 1 with a successful unzip deletes the archive and refreshes the list; status 2
		// means no remote backup; any other outcome, including a failed unzip, reports an error.
		if (FileDownloader.downloadStatus == 1 && AppUtils.unzip(recorder.recordDir.toString(), file))
		{
			file.delete();
			AppUtils.makeStyledToast(context, "Restore complete!", Toast.LENGTH_LONG).show();
			recorder.refreshList();
		}
		else if (FileDownloader.downloadStatus == 2)
		{
			AppUtils.makeStyledToast(context, "No remote Backup!", Toast.LENGTH_LONG).show();
		}
		else
		{
			AppUtils.makeStyledToast(context, "Restore ERROR!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground (Object[] p)
	{
		return waitForRestore(new Void[0]);
	}

	@Override
	protected void onPostExecute (Object s)
	{
		finishRestore ((String)s);
	}

}
