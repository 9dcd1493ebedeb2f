package it.softwares.atools;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Calibrates the ruler from the screen width typed into the field, in the current unit, and keeps
 * the calibration ratio in the preferences.
 */
class RulerKeyListener implements View.OnKeyListener {

	final righello owner;
	final EditText input;

	RulerKeyListener(righello owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		try {
			// A decimal comma is accepted, so "12,5" parses as 12.5.
			float typedWidth = Float.parseFloat(input.getText().toString().replace(',', '.'));
			// Zero or negative widths are ignored, which also keeps newWidth from being zero.
			if (typedWidth > 0) {
				// The pixels per inch scale by old width / new width, and so does the stored ratio.
				float newWidth = typedWidth / owner.unitFactor;
				float scale = owner.measuredWidth / newWidth;
				AppPrefs.getInstance().setCalRatio(AppPrefs.getInstance().getCalRatio() * scale);
				AppPrefs.getInstance().save();
				owner.measuredWidth = newWidth;
				owner.measuredHeight = owner.measuredHeight / scale;
				owner.rulerView.invalidate();
			}
		} catch (Exception ignored) {
			// Text that isn't a number leaves the calibration unchanged.
		}
		// Returning false lets the EditText still handle the key normally.
		return false;
	}
}
