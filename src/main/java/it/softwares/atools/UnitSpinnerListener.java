/*
 * Reacts to a category choice in the converter's spinner. The chosen item's index becomes the
 * converter's category, and both unit lists are rebuilt for it. The four name and symbol labels
 * are emptied so no unit from the previous category stays shown. Finally, the converter may show
 * its rating prompt.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import it.softwares.atools.a.MeasureItem;

class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final converter owner;
    final Spinner spinner;

    UnitSpinnerListener(converter o, Spinner s) {
		owner = o;
		spinner = s;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
        MeasureItem item         = (MeasureItem) spinner.getItemAtPosition(position);
        
		// item.getIndex() is used as the category selector.
		owner.selectedCategory   = item.getIndex();
		
		owner.setupFromList();
		owner.setupToList();
		
		owner.fromName.setText("");
		owner.fromSymbol.setText("");
		owner.toName.setText("");
		owner.toSymbol.setText("");
     			
		owner.maybeShowRatePrompt();
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}	
}
