/*
 * Cancel button of the dialog built by PasswordLongClickListener. It only cancels the dialog and
 * never reads owner.
 */
package it.softwares.atools;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	final PasswordLongClickListener owner;
	PasswordCancelListener(PasswordLongClickListener owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// Canceled.
		dialog.cancel();
	}
};
