/*
 * Reposts itself on uiHandler every 100 ms and invalidates barometerView on each run while
 * owner.playing is true.
 */
package it.softwares.atools;

class InvalidateLoop extends Thread {
	
	private final barometer owner;

	InvalidateLoop(final barometer owner) {
		super();
		this.owner = owner;
	}
	
	@Override
    public void run() {
		
		if (owner.playing)
			owner.barometerView.invalidate();
	
		owner.uiHandler.postDelayed(this, 100L);
    }
}
