/*
 * Handles OK in the new-folder dialog: it reads the typed name and asks the owning FolderPicker to
 * create it under currentPath, showing a toast on failure.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class CreateFolderListener implements DialogInterface.OnClickListener {
	final NewFolderListener parent;
	final EditText input;

	CreateFolderListener(NewFolderListener newFolderListener, EditText input) {
		this.parent = newFolderListener;
		this.input = input;

	}

	public void onClick(DialogInterface dialog, int which) {
		String newFolder = input.getText().toString();
		if (parent.owner.createFolder(parent.owner.currentPath + "/" + newFolder)) {
			// The picker moves into the new folder only after createFolder returns true.
			parent.owner.currentPath += "/" + newFolder;
			parent.owner.refresh();
		} else {
			Toast.makeText(parent.owner.context, "Failed to create '" + newFolder + "' folder", Toast.LENGTH_SHORT).show();
		}
	}
}
