/*
 * String adapter for a FolderPicker list whose rows show their full text.
 */
package it.softwares.atools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class WrapTextAdapter extends ArrayAdapter<String> {
	final FolderPicker owner;

	WrapTextAdapter(FolderPicker folderPicker, Context context, int resource, int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
		this.owner = folderPicker;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only TextView rows change: WRAP_CONTENT height and no ellipsizing, so a long entry is
		// sized to its text instead of cut off with an ellipsis.
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			tv.setEllipsize(null);
		}
		return view;
	}
}
