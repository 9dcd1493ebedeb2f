/*
 * One stopwatch tick. While the owner is running, it measures the time since the previous tick,
 * adds it to the total, re-reads screen metrics after an orientation change, redraws the view, and
 * posts itself again on the owner's handler.
 */
package it.softwares.atools;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Calendar;

class TickerThread extends Thread {
    final chrono owner;

	TickerThread(chrono c) {
		owner = c;
	}
	
	@Override public void run() {	
			if (owner.running) {
				// new time check
				owner.nowCalendar            = Calendar.getInstance();
				// When justResumed is set, elapsedMillis keeps its value from the previous tick,
				// so the paused gap is not counted.
				owner.nowMillis              = owner.nowCalendar.getTimeInMillis();
				
				// calculate elapsed time
				if (owner.lastTick > 0 && !owner.justResumed)
					owner.elapsedMillis      = owner.nowMillis - owner.lastTick;
				
				owner.lastTick              = owner.nowMillis;
				owner.addElapsed(owner.elapsedMillis);
		    	
		    	// Screen width and height feed the renderer's column layout; renderHeight is
		    	// recomputed as 70 dp in pixels.
		    	if (owner.orientation != owner.getOrientation()) {
		    		DisplayMetrics dm    = new DisplayMetrics();
		    		owner.getWindowManager().getDefaultDisplay().getMetrics(dm);
		    		owner.screenWidth    = dm.widthPixels;
		    		owner.screenHeight   = dm.heightPixels;
		    		
		    		 owner.renderHeight =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, owner.getResources().getDisplayMetrics());

		    		owner.orientation = owner.getOrientation();
		    	}
				
				// The first tick after a resume skips the redraw and clears the flag, so later
				// ticks measure real gaps again.
				if (!owner.justResumed)
					owner.chronoView.invalidate();
            
				if (owner.justResumed)
					owner.justResumed = false; 
				
				// The next tick runs one millisecond later; the chain ends at the first tick that
				// finds running false.
				owner.handler.postDelayed(this, 1);
			}
	}
	
}
