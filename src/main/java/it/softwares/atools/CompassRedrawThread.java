package it.softwares.atools;

/**
 * Redraws the compass view, then posts itself again so the cycle repeats about every 40 ms.
 */
class CompassRedrawThread extends Thread {

	final bussola compass;

	CompassRedrawThread(bussola b) {
		super();
		this.compass = b;
	}

	@Override
	public void run() {
		compass.compassView.invalidate();
		// pendingUpdate is cleared after 21 further frames, about 0.84 seconds.
		if (compass.pendingUpdate == true) {
			compass.flagB++;
			if (compass.flagB > 20) {
				compass.pendingUpdate = false;
				compass.flagB = 0;
			}
		}

		compass.uiHandler.postDelayed(this, 40);
	}
}
