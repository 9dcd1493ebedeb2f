/*
 * Moves the owning FolderPicker up one level and refreshes it.
 */
package it.softwares.atools;

import android.view.View;

class ParentFolderListener implements View.OnClickListener {
	final FolderPicker owner;

	ParentFolderListener(FolderPicker folderPicker) {
		this.owner = folderPicker;
	}

	public void onClick(View v) {
		owner.currentPath = owner.currentPath.substring(0, owner.currentPath.lastIndexOf("/"));
		// Cutting "/sdcard" at its last "/" leaves "", which becomes the root "/"; "/" itself also
		// ends up as "/".
		if (owner.currentPath.length() == 0) owner.currentPath = "/";
		owner.refresh();
	}
}
