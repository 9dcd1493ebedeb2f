/*
 * OK-button handler for the folder picker. It passes currentPath to the picker's callback, or does
 * nothing when no callback was given.
 */
package it.softwares.atools;

import android.content.DialogInterface;

class FolderPickerOkListener implements DialogInterface.OnClickListener {

	final FolderPicker folderPicker;

	FolderPickerOkListener(FolderPicker folderPicker) {
		super();
		this.folderPicker = folderPicker;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		if (folderPicker.listener != null) {
			folderPicker.listener.accept(folderPicker.currentPath);
		}
	}
}
