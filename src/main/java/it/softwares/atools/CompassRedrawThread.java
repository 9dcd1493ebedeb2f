/*
 * Repaints compassView, advances the switchCooldown count, then reposts itself to uiHandler 40 ms
 * later, so once posted it keeps looping on that handler's thread.
 */
package it.softwares.atools;

class CompassRedrawThread extends Thread {

	final bussola compass;

	CompassRedrawThread(bussola b) {
		super();
		this.compass = b;
	}

	@Override
	public void run() {
		compass.compassView.invalidate();
		// switchCooldown is cleared after 21 further frames, about 0.84 seconds.
		if (compass.switchCooldown == true) {
			compass.cooldownTicks++;
			if (compass.cooldownTicks > 20) {
				compass.switchCooldown = false;
				compass.cooldownTicks = 0;
			}
		}

		compass.uiHandler.postDelayed(this, 40);
	}
}
