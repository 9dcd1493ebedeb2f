package it.softwares.atools;

import android.os.SystemClock;
import android.view.View;

/**
 * Posted on the ruler's handler: redraws the ruler every 500 ms and, for a free user, shows the
 * Get Pro button once the ruler has been open for the trial time.
 */
class ProButtonTimer extends Thread {

	static final long TRIAL_MILLIS = 12000;

	final righello owner;

	ProButtonTimer(righello owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.pro) {
			// Zero marks "trial not started"; the first run starts it.
			if (owner.startTime == 0) {
				// uptimeMillis stops during deep sleep, so time asleep does not count toward the
				// trial.
				owner.startTime = SystemClock.uptimeMillis();
			}
			// Example: with startTime 1000, the button shows on the first run after uptime passes
			// 13000, up to 500 ms late.
			if (SystemClock.uptimeMillis() - owner.startTime > TRIAL_MILLIS) {
				owner.findViewById(R.id.gpro).setVisibility(View.VISIBLE);
			}
		}
		// The ruler view is added by RulerSetupTask, which may not have finished yet.
		if (owner.rulerView != null) {
			owner.rulerView.invalidate();
		}
		// This reposts every time, so the loop runs until its callbacks are removed.
		owner.handler.postDelayed(this, 500);
	}
}
