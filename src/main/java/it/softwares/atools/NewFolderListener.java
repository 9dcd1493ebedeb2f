/*
 * On click, shows a dialog with a text field for the folder name; OK hands the field to
 * CreateFolderListener, which reads it and creates the folder, while Cancel only closes the
 * dialog.
 */
package it.softwares.atools;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class NewFolderListener implements View.OnClickListener {
	final FolderPicker owner;

	NewFolderListener(FolderPicker folderPicker) {
		this.owner = folderPicker;
	}

	public void onClick(View v) {

		final EditText input = new EditText(owner.context);

		new AlertDialog.Builder(owner.context).setTitle("New folder name")
				.setView(input) //
				.setPositiveButton("OK", new CreateFolderListener(this, input)) //
				.setNegativeButton("Cancel", null) //
				.show();
	}
}
