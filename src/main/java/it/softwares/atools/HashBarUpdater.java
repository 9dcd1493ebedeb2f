/*
 * On each NumberPicker change, fills the five bar TextViews of the random owner with a row of '#'
 * characters as long as the new value, so 4 gives "####" and 0 gives empty text.
 */
package it.softwares.atools;

import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

class HashBarUpdater implements NumberPicker.OnValueChangeListener
{
	final random owner;

	HashBarUpdater (random r)
	{
		owner = r;
	}
	
	@Override
	public void onValueChange (NumberPicker picker, int oldValue, int newValue)
	{
		char chars[] = new char[newValue];
		Arrays.fill(chars, '#');
		((TextView)owner.findViewById(R.id.tgp1)).setText(new String(chars));
		((TextView)owner.findViewById(R.id.tgp2)).setText(new String(chars));
		((TextView)owner.findViewById(R.id.tgp3)).setText(new String(chars));
		((TextView)owner.findViewById(R.id.tgp4)).setText(new String(chars));
		((TextView)owner.findViewById(R.id.tgp5)).setText(new String(chars));
	}
}
