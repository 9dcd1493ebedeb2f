/*
 * On a long press, shows a dialog with a single text field. OK hands the typed text to
 * ResetOkListener, and Cancel closes the dialog through ResetCancelListener.
 */
package it.softwares.atools;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

class ResetPasswordLongClickListener implements View.OnLongClickListener {
	final settings settings;
	final Context ctx;
	ResetPasswordLongClickListener(settings settings, Context ctx) {
		this.settings = settings;
		this.ctx = ctx;

	}
	public boolean onLongClick(View arg0){
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("Password");

		// Set an EditText view to get user input 
		final EditText input = new EditText(ctx);
		// 128 is the value of InputType.TYPE_TEXT_VARIATION_PASSWORD.
		input.setInputType(128);
		builder.setView(input);

		builder.setPositiveButton("OK", new ResetOkListener(this,input));

		builder.setNegativeButton("Cancel", new ResetCancelListener(this));
		builder.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
		
	}
};
