package it.softwares.atools;

import android.content.DialogInterface;

/**
 * Saves with a null argument, then finishes the activity. Save runs first so it completes before
 * the activity closes.
 */
class SaveClickListener implements DialogInterface.OnClickListener
{
	final nota activity;
	
	SaveClickListener (nota nota)
	{
		activity = nota;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		activity.save(null);
		activity.finish();	
	}
}
