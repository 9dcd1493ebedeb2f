/*
 * Receives a chosen directory path and writes it into slot 0 of the shared one-element array, so
 * the code that passed the array sees the choice. It also shows the path in the folder view, saves
 * it as the note save folder and toasts it.
 */
package it.softwares.atools;

import android.widget.TextView;
import android.widget.Toast;

class DirectoryPickListener implements StringCallback {
	final settings settings;
	final String selectedPath[];
	final TextView folderView;
	DirectoryPickListener(settings settings, String selectedPath[], TextView folderView) {
		this.settings = settings;
		this.selectedPath = selectedPath;
		this.folderView = folderView;
	}

	@Override
	public void accept(String file) {
		selectedPath[0] = file;
		folderView.setText(selectedPath[0]);
		AppPrefs.getInstance().setNoteSaveFolder(selectedPath[0]);
		Toast.makeText(settings, "Chosen directory: " + file, Toast.LENGTH_LONG).show();
	}
};
