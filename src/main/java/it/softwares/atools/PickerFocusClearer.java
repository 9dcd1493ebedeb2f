/*
 * Whenever a picker it listens to changes, clears focus from the four NumberPickers given at
 * construction, whichever picker changed and whatever the values.
 */
package it.softwares.atools;

import android.widget.NumberPicker;

class PickerFocusClearer implements NumberPicker.OnValueChangeListener
{
	final NumberPicker picker1;
	final NumberPicker picker2;
	final NumberPicker picker3;
	final NumberPicker picker4;
	final random owner;

	PickerFocusClearer (random r, NumberPicker np1, NumberPicker np2, NumberPicker np3, NumberPicker np4)
	{
		owner = r;
		picker1 = np1;
		picker2 = np2;
		picker3 = np3;
		picker4 = np4;
	}
	
	@Override
	public void onValueChange (NumberPicker np, int oldValue, int newValue)
	{
		picker1.clearFocus();
		picker2.clearFocus();
		picker3.clearFocus();
		picker4.clearFocus();
	}
}
