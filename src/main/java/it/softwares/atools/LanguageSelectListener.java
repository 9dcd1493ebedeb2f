/*
 * Saves a spinner's language choice and relaunches the app's launch activity with
 * FLAG_ACTIVITY_CLEAR_TASK.
 */
package it.softwares.atools;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
	final settings settings;
	LanguageSelectListener(settings settings) {
		this.settings = settings;
	}

	public void onItemSelected(AdapterView parent, View v,
			int position, long id) {
		// The first call only increments settings.count and is otherwise ignored. From the second
		// call on, the position is saved and the app is restarted.
		if(settings.count < 1){
			settings.count++;
		} else {
			AppPrefs.getInstance().setLanguage(position);
			Intent mStartActivity = settings.getBaseContext().getPackageManager().getLaunchIntentForPackage( settings.getBaseContext().getPackageName() );
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			settings.startActivity(mStartActivity);
		}
	}

	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
};
