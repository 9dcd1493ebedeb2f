/*
 * Item-click handler for the folder list. It appends a slash and the tapped folder name to
 * currentPath, then refreshes, going down one level.
 */
package it.softwares.atools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class FolderItemClickListener implements DialogInterface.OnClickListener {

	final FolderPicker folderPicker;

	FolderItemClickListener(FolderPicker folderpicker) {
		super();
		this.folderPicker = folderpicker;
	}

	public void onClick(DialogInterface dialog, int item) {
		AlertDialog alert = (AlertDialog) dialog;
		ListView lw = alert.getListView();
		folderPicker.currentPath = folderPicker.currentPath + "/"
				+ lw.getAdapter().getItem(item);
		folderPicker.refresh();
	}

}
