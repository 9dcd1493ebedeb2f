/*
 * Shows a dialog for browsing to a directory and choosing it, starting at a given path or, failing
 * that, at the canonical external storage root. show builds the state the listeners share:
 * currentPath, folderList, titleView and adapter. Item taps and the back key change currentPath
 * and call refresh, which reloads folderList from disk and retitles the dialog. OK passes
 * currentPath to the StringCallback. refresh depends on show having run first, because those
 * fields are null until then.
 */
package it.softwares.atools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderPicker {

	private boolean showNewFolder = true;
	Context context;

	private TextView titleView;

	/**
	 * Back-key navigation stops at this path, and show falls back to it when it is given a missing
	 * path or a non-directory.
	 */
	String rootPath = "";
	String currentPath = "";
	private List folderList = null;

	StringCallback listener = null;

	private ArrayAdapter adapter = null;

	public FolderPicker(Context context, StringCallback listener) {
		this.context = context;
		rootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		this.listener = listener;

		// The canonical form matters because the back-key listener compares currentPath to
		// rootPath with equals. If canonicalization throws, the absolute path is kept.
		try {
			rootPath = new File(rootPath).getCanonicalPath();
		} catch (IOException ioe) {
		}
	}

	private AlertDialog.Builder buildDialog(String title, List folderList,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(context);
		titleView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleView.setTextAppearance(context,
				android.R.style.TextAppearance_Large);
		titleView.setTextColor(context.getResources().getColor(
				android.R.color.white));
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);

		// add new folder button
		Button btnNew = new Button(context);
		btnNew.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		btnNew.setText("New folder");
		btnNew.setOnClickListener(new NewFolderListener(FolderPicker.this));
		// GONE hides the button and leaves no space for it. setShowNewFolder only affects dialogs
		// built after it is called.
		if (!showNewFolder)
			btnNew.setVisibility(View.GONE);

		layout.addView(titleView);
		layout.addView(btnNew);

		// add up parent folder button
		Button btnUp=new Button(context);
		btnUp.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		btnUp.setText("Up");
		btnUp.setOnClickListener(new ParentFolderListener(FolderPicker.this));
		
		layout.addView(btnUp);
			

		alertDialog.setCustomTitle(layout);

		adapter = createAdapter(folderList);
		alertDialog.setSingleChoiceItems(adapter, -1, listener);
		// The dialog is not cancelable, so back presses and taps outside do not dismiss it. Back
		// presses go to FolderBackKeyListener instead.
		alertDialog.setCancelable(false);

		return alertDialog;
	}

	private ArrayAdapter createAdapter(List li) {
		return new WrapTextAdapter(FolderPicker.this, context,
				android.R.layout.select_dialog_item, android.R.id.text1, li);
	}

	// reloads the folder list for the current path
	final void refresh() {

		folderList.clear();
		folderList.addAll(listFolders(currentPath));
		titleView.setText(currentPath);
		adapter.notifyDataSetChanged();
	}

	final boolean createFolder(String name) {
		// The name is used as the whole path, so a relative name resolves against the process
		// working directory, not currentPath. mkdir creates only the last level, so it returns
		// false when a parent is missing, as it does when the path already exists.
		File newFolder = new File(name);
		if (!newFolder.exists()) {
			return newFolder.mkdir();
		}
		return false;
	}

	private List listFolders(String path) {
		List folderList = new ArrayList();

		try {
			File f = new File(path);
			if (!f.exists() || !f.isDirectory())
				return folderList;

			// listFiles returns null for a directory it cannot read. The loop then throws, the
			// catch swallows it, and an empty list is sorted and returned.
			for (File file : f.listFiles()) {
				if (file.isDirectory()) {
					folderList.add(file.getName());
				}
			}
		} catch (Exception exe) {
		}

		Collections.sort(folderList, new FolderNameComparator(
				FolderPicker.this)); // Sort alphabetically

		return folderList;
	}

	public void show(String path_) {

		File itemPath = new File(path_);
		String path = path_;
		if ((!itemPath.exists()) || (!itemPath.isDirectory()))
			path = rootPath;

		try {
			// On IOException, no dialog is shown and currentPath keeps its old value.
			path = new File(path).getCanonicalPath();
		} catch (IOException ioe) {
			return;
		}

		currentPath = path;
		folderList = listFolders(path);

		AlertDialog.Builder pathDialog = buildDialog(path, folderList,
				new FolderItemClickListener(FolderPicker.this));
		pathDialog.setPositiveButton("OK",
				new FolderPickerOkListener(FolderPicker.this)).setNegativeButton(
				"Cancel", null);

		final AlertDialog dialog = pathDialog.create();

		// back key action
		dialog.setOnKeyListener(new FolderBackKeyListener(FolderPicker.this));
		dialog.show();
	}

	public void setShowNewFolder(boolean showNewFolder) {
		this.showNewFolder = showNewFolder;
	}

}
