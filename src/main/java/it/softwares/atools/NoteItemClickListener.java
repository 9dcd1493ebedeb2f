package it.softwares.atools;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoteItemClickListener implements AdapterView.OnItemClickListener {

	final wg_note_conf config;

	NoteItemClickListener(wg_note_conf wg_note_conf) {
		super();
		config = wg_note_conf;
	}

	/**
	 * Saves the chosen note file and widget style for this widget id, redraws the widget, then
	 * returns RESULT_OK with the id so the host keeps the widget.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		AppPrefs.getInstance().saveWidget(
				config.noteFiles[(int) id].toString(), config.backgroundColor,
				config.textColor, config.textSize,
				config.appWidgetId);
		AppPrefs.getInstance().save();

		wg_note.updateAppWidget(config, AppWidgetManager.getInstance(config),
				config.appWidgetId);
		Intent resultValue = new Intent();
		resultValue.putExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				config.appWidgetId);
		config.setResult(Activity.RESULT_OK, resultValue);
		config.finish();

	}
}
