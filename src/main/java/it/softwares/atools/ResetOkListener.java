/*
 * OK handler of the reset dialog. When the typed text equals a fixed literal, it clears the stored
 * key and turns the pro flag off in AppPrefs; any other text leaves both unchanged.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.widget.EditText;

class ResetOkListener implements DialogInterface.OnClickListener {
	final ResetPasswordLongClickListener owner;
	final EditText input;
	ResetOkListener(ResetPasswordLongClickListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		if(input.getText().toString().equals("ciao")){
			AppPrefs.getInstance().setKey("");
			AppPrefs.getInstance().setPro(false);
		}
	}
};
