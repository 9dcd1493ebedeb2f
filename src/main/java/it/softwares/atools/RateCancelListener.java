/*
 * Closes the shared rating dialog without saving any preference.
 */
package it.softwares.atools;

import android.view.View;

final class RateCancelListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		RateDialog.rateDialog.dismiss();
	}
}
