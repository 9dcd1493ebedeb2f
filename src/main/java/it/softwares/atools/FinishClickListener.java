/*
 * Dialog click listener that finishes the given activity on any button, whatever the value of
 * which.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	
	FinishClickListener (Activity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
