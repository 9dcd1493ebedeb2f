/*
 * Passes a chosen index to the dialog's colorSource, then dismisses the ColorDialog.
 */
package it.softwares.atools;

class SelectionListener implements IndexListener
{
	final ColorDialog owner;

	SelectionListener (ColorDialog cd)
	{
		owner = cd;
	}
	
	@Override
	public void onIndexSelected (int aIndex)
	{
		owner.colorSource.onIndexSelected(aIndex);
		owner.dismiss();
	}
}
