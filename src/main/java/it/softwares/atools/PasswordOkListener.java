/*
 * OK handler of the password dialog. When the typed text equals a fixed literal, it calls
 * ProUnlocker.setPro with the owner's context and true; any other text does nothing.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordOkListener implements DialogInterface.OnClickListener {
	final PasswordLongClickListener owner;
	final EditText input;
	PasswordOkListener(PasswordLongClickListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		if(input.getText().toString().equals("ciao"))
			new ProUnlocker().setPro(owner.ctx,true);
	}
};
