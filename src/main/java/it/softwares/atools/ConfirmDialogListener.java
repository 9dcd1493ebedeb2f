/*
 * Handles the two buttons of a confirmation dialog about ads. Positive unchecks the ads checkbox
 * and records in AppPrefs that ads were shown; negative changes nothing.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final settings settings;
	final CheckBox chkShowAds;


	ConfirmDialogListener(settings settings, CheckBox chkShowAds) {
		this.settings = settings;
		this.chkShowAds = chkShowAds;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:

			chkShowAds.setChecked(false);
			AppPrefs.getInstance().setAdsShown(true);

			break;

		case DialogInterface.BUTTON_NEGATIVE:
			//No button clicked

			break;
		}
	}
};
