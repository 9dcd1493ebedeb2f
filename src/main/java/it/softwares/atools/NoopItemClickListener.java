/*
 * Item click listener that holds a sismografo reference and ignores every click.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;

class NoopItemClickListener implements AdapterView.OnItemClickListener {
	final sismografo sismografo;
	NoopItemClickListener(sismografo sismografo) {
		this.sismografo = sismografo;
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
	}
};
