package it.softwares.atools;

import android.content.DialogInterface;

import java.io.File;

/**
 * Yes and No of the delete dialog: Yes deletes the file and refreshes the list.
 */
class DeleteFileListener implements DialogInterface.OnClickListener
{
	final recorder recorder;
	final String filename;

	DeleteFileListener (recorder r, String f)
	{
		recorder = r;
		filename = f;
	}

	public void onClick (DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// The list is refreshed whether or not the delete succeeded, and other buttons do
			// nothing.
			new File(filename).delete();
			recorder.refreshList();
		}
	}
}
