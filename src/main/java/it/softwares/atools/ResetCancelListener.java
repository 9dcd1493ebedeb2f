/*
 * Cancel button of the dialog built by ResetPasswordLongClickListener. It only cancels the dialog
 * and never reads owner.
 */
package it.softwares.atools;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
	final ResetPasswordLongClickListener owner;
	ResetCancelListener(ResetPasswordLongClickListener owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// Canceled.
		dialog.cancel();
	}
};
