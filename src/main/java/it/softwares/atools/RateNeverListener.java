/*
 * Never button: saves dontshowagain when an editor was given, then closes the shared rating
 * dialog.
 */
package it.softwares.atools;

import android.content.SharedPreferences;
import android.view.View;

final class RateNeverListener implements View.OnClickListener
{
	final SharedPreferences.Editor editor;
	
	RateNeverListener(SharedPreferences.Editor ed)
	{
		editor = ed;
	}
	@Override
	public void onClick(View v)
	{
		if (editor != null)
		{
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		RateDialog.rateDialog.dismiss();
	}
}
