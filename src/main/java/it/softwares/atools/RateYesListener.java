/*
 * Yes button: opens the store page for MainActivity.appPackage, then saves dontshowagain and
 * closes the dialog.
 */
package it.softwares.atools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateYesListener implements View.OnClickListener
{
	final SharedPreferences.Editor editor;
	final Context context;
	RateYesListener(Context _ctx,SharedPreferences.Editor _ed)
	{
		context = _ctx;
		editor = _ed;
	}
	@Override
	public void onClick(View v)
	{
		try
        {
			// NO_HISTORY keeps the store screen out of the back stack.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.appPackage)).addFlags(
            		Intent.FLAG_ACTIVITY_NO_HISTORY |
        			Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
        	// If startActivity throws, the catch swallows the exception before this point, so the
        	// flag stays unsaved and the dialog stays open.
        	if (editor != null)
        	{
        		editor.putBoolean("dontshowagain", true);
        		editor.commit();
        	}
        	RateDialog.rateDialog.dismiss();
        }
        catch(Exception e){}
	}
}
