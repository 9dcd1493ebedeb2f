package it.softwares.atools;

import android.os.AsyncTask;

class ColorUpdateTask extends AsyncTask
{
	final ColorUpdateThread thread;
	
	ColorUpdateTask (ColorUpdateThread t)
	{
		thread = t;
	}
	
	/**
	 * Runs in the background. It waits on the owner's colorUpdating flag, takes it, then pauses 5 ms.
	 */
	protected String waitForLock (Void... p)
	{
		// wait until no other color update holds the shared flag
		while (thread.owner.colorUpdating == true)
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
		thread.owner.colorUpdating = true;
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
	 * Runs on the UI thread. It applies the colour and releases the flag.
	 */
	protected void applyColor ( String s )
	{
		thread.target.setBackgroundColor(thread.color);
		thread.target.invalidate();
		thread.owner.colorUpdating = false;
	}
	
	@Override
	protected Object doInBackground (Object[] p)
	{
		return waitForLock((Void[])p);
	}

	@Override
	protected void onPostExecute (Object s)
	{
		applyColor((String)s);
	}
}
