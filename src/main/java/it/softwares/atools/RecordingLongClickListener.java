/*
 * A long press on a row asks recorder.confirmDelete about the file at that position in files;
 * returning true consumes the press.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

class RecordingLongClickListener implements AdapterView.OnItemLongClickListener
{
	final recorder recorder;
	final ArrayList files;

	RecordingLongClickListener (recorder r, ArrayList af)
	{
		recorder = r;
		files = af;
	}

	public boolean onItemLongClick (AdapterView a, View v, int i, long l)
	{
		recorder.confirmDelete(((File)files.get(i)).getAbsolutePath());
		return true;
	}
}
