package it.softwares.atools;

import android.os.AsyncTask;

class TextUpdateTask extends AsyncTask
{
	final TextUpdateThread thread;
	
	TextUpdateTask (TextUpdateThread t)
	{
		thread = t;
	}
	
	/**
	 * Runs in the background. It busy-waits on the owner's textUpdating flag, takes the flag, then
	 * pauses 5 ms.
	 */
	protected String waitForLock (Void... p)
	{
		// wait until no other text update holds the shared flag
		while (thread.owner.textUpdating == true)
		{
			try
			{
				Thread.sleep(1);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
		thread.owner.textUpdating = true;
		try
		{
			Thread.sleep(5);
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}		
		return null;
	}

	/**
	 * Runs on the UI thread after the wait. It sets the text and releases the flag.
	 */
	protected void updateView ( String s )
	{
		thread.target.setText(thread.text);
		thread.target.invalidate();
		thread.owner.textUpdating = false;
	}
	
	@Override
	protected Object doInBackground (Object[] p)
	{
		return waitForLock((Void[])p);
	}

	@Override
	protected void onPostExecute (Object s)
	{
		updateView((String)s);
	}
}
