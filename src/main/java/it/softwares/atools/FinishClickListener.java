package it.softwares.atools;

import android.content.DialogInterface;

/**
 * Closes the activity without saving.
 */
class FinishClickListener implements DialogInterface.OnClickListener
{
	final nota activity;
	
	FinishClickListener (nota a)
	{
		activity = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
