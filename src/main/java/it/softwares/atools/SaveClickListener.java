package it.softwares.atools;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Saves the note or the checklist with a null argument, then finishes the activity. Save runs
 * first so it completes before the activity closes.
 */
class SaveClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	
	SaveClickListener (Activity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		if (activity instanceof notalista)
			((notalista) activity).save(null);
		else
			((nota) activity).save(null);
		activity.finish();	
	}
}
