/*
 * Handles a tap in the converter's target-unit list. It stores the row id plus one as the target
 * index, shows the item's name and description in the target labels, and reruns the conversion.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.softwares.atools.a.ColorItem;

class ToListClickListener implements AdapterView.OnItemClickListener {
    final converter owner;
    final ListView list;

    ToListClickListener(converter o, ListView l) {
		owner = o;
		list = l;
	}
	
	@Override
	public void onItemClick(AdapterView g, View v, int pos, long id) {
		ColorItem item         = (ColorItem) list.getItemAtPosition(pos);
		owner.toIndex        = id + 1;
		owner.toName.setText(item.getName()        );
		owner.toSymbol.setText(item.getDescription());
		owner.convert(null);
	}
}
