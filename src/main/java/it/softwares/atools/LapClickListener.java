/*
 * Item click handler attached to the chrono lap list; tapping a lap row does nothing.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;

class LapClickListener implements AdapterView.OnItemClickListener {
    final chrono owner;

	LapClickListener(chrono c) {
		owner = c;
	}
	
	@Override
	public void onItemClick(AdapterView g, View v, int pos, long id) {
	}
	
}
