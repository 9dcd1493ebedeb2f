/*
 * Decides off the UI thread whether to show the rating dialog. It counts launches and records the
 * first-launch time in the apprater prefs file. onPostExecute then shows the dialog with an editor
 * on that file.
 */
package it.softwares.atools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

final class RateCheckTask extends AsyncTask<Void, Void, String>
{
	final Context context;
	
	RateCheckTask(Context _ctx)
	{
		context = _ctx;
	}
	protected String doInBackground(Void... params)
	{
    	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		final String PREFS_NAME = "apprater";
		final String PREF_DONT_SHOW_AGAIN = "dontshowagain";
		final String PREF_LAUNCH_COUNT = "launch_count";
		final String PREF_DATE_FIRST_LAUNCH = "date_firstlaunch";

		final long DAYS_UNTIL_PROMPT = 1; // Min number of days

		final long LAUNCHES_UNTIL_PROMPT = 4; // Min number of launches

		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		// Set by the dialog's yes or never buttons.
		if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false))
		{
			return "";
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
		editor.putLong(PREF_LAUNCH_COUNT, launch_count);

		// Get date on first launch
		Long date_firstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCH, 0);
		// A value of 0 means no first launch is saved yet, so the current time becomes that time.
		if (date_firstLaunch == 0)
		{
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong(PREF_DATE_FIRST_LAUNCH, date_firstLaunch);
			editor.commit();
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
		{
			// DAYS_UNTIL_PROMPT is long, so the product is long: 86,400,000 ms. On the 4th launch
			// with a first launch 90,000,000 ms ago, "OK" is returned.
			if (System.currentTimeMillis() >= date_firstLaunch +
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
			{
				return "OK";
			}
		}
		editor.commit();
		return "";
	}
	protected void onPostExecute(String result)
	{
		// Only "OK" shows the dialog. Its editor lets the buttons set dontshowagain in this same
		// file.
		if (result.equals("OK"))
		{
			final String PREFS_NAME = "apprater";
			SharedPreferences.Editor editor;
			editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			RateDialog.showRateDialog(context,editor);
		}
	}
}
