/*
 * Holds the single static rating dialog and starts the check that may show it.
 */
package it.softwares.atools;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

public class RateDialog
{
	/**
	 * Shared with the three button listeners, which dismiss it; each showRateDialog call replaces
	 * it.
	 */
	static Dialog rateDialog = null;
	public static void checkRatingPrompt(Context context)
	{
		RateCheckTask task = new RateCheckTask(context);
		
		task.execute();
		
	}
	public static void showRateDialog(Context context,SharedPreferences.Editor editor)
	{
		 	// Show dialog
		 	rateDialog = new Dialog(context);

			rateDialog.setContentView(R.layout.rateapp);
			Button btSi = (Button) rateDialog.findViewById(R.id.bv);
			// editor may be null, and the yes and never listeners then skip saving.
			btSi.setOnClickListener(new RateYesListener(context, editor));
			Button btD = (Button) rateDialog.findViewById(R.id.bd);
			btD.setOnClickListener(new RateCancelListener());
			Button btNo = (Button) rateDialog.findViewById(R.id.bn);
			btNo.setOnClickListener(new RateNeverListener(editor));

			rateDialog.show();
	}
	
}
