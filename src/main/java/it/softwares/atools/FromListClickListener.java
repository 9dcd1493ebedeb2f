/*
 * Handles a tap in the converter's source-unit list. It stores the row id plus one as the source
 * index, shows the tapped item's name and description in the source labels, then runs the
 * conversion again.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.softwares.atools.a.ColorItem;

class FromListClickListener implements AdapterView.OnItemClickListener {
    final converter owner;
    final ListView list;

    FromListClickListener(converter o, ListView l) {
		owner = o;
		list = l;
	}
	
	@Override
	public void onItemClick(AdapterView g, View v, int pos, long id) {
		ColorItem item       = (ColorItem) list.getItemAtPosition(pos);
		owner.fromIndex      = id + 1;

		owner.fromName.setText( item.getName()        );
		owner.fromSymbol.setText(item.getDescription());
		owner.convert(null);
	}
}
