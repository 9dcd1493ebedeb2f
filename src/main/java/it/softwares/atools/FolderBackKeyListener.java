/*
 * Back-key handler for the folder picker. On key-down away from the root, it moves currentPath to
 * its parent, refreshes the list and consumes the key.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;

class FolderBackKeyListener implements DialogInterface.OnKeyListener {
	final FolderPicker folderPicker;

	FolderBackKeyListener(FolderPicker folderPicker) {
		super();
		this.folderPicker = folderPicker;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			if (!folderPicker.currentPath.equals(folderPicker.rootPath)) {
				folderPicker.currentPath = new File(folderPicker.currentPath)
						.getParent();
				folderPicker.refresh();
				return true;
			}
		}
		// At the root, on key-up and for any other key, the event is left unhandled.
		return false;
	}
}
