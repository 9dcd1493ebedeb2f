package it.softwares.atools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch on the ruler's layout to the activity.
 */
class RulerTouchListener implements View.OnTouchListener {

	final righello owner;

	RulerTouchListener(righello owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event, moves and releases included, reaches handleTouch without filtering.
		owner.handleTouch(event);
		// Consumes the event so the layout receives the rest of the gesture.
		return true;
	}
}
