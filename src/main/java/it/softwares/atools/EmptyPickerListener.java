/*
 * Value-change listener for a NumberPicker that keeps its random owner and does nothing when the
 * value changes.
 */
package it.softwares.atools;

import android.widget.NumberPicker;

class EmptyPickerListener implements NumberPicker.OnValueChangeListener
{
	final random owner;

	EmptyPickerListener (random rand)
	{
		owner = rand;
	}
	
	@Override
	public void onValueChange (NumberPicker numberPicker, int i, int i1)
	{
	}
}
