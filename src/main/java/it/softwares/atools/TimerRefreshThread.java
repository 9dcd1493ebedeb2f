package it.softwares.atools;

import android.util.DisplayMetrics;

// refresh the views every 500 Milliseconds
	class TimerRefreshThread extends Thread{
		
	/** Activity whose views are refreshed. */
	
		final timer owner;					
		/**
		 * The activity posts this object to its handler instead of starting it, so run executes on
		 * the main thread, where invalidate is allowed.
		 */
		TimerRefreshThread(timer owner)
		{
			super();
			this.owner = owner;
			
		}
		
		@Override
		public void run(){
			// Posting itself first keeps the 500 ms cycle going while this thread object is run on
			// the handler rather than started.
			owner.handler.postDelayed(this,500);
			// Stops at the first null slot, so views must be packed from index 0.
			for (int k = 0; (k < owner.views.length && owner.views[k] != null); k++){
				owner.views[k].invalidate();
			}
			// Screen size and viewHeight are re-read only when the orientation changes, not on every
			// tick.
			if(owner.lastOrientation != owner.currentOrientation()){
				DisplayMetrics dm = new DisplayMetrics();
				owner.getWindowManager().getDefaultDisplay().getMetrics(dm);
				owner.width = dm.widthPixels;
				owner.height = dm.heightPixels;
				// viewHeight is always 150dp in pixels; only width and height change with the
				// orientation.
				owner.viewHeight = (int)(AppUtils.dpToPx(150, owner.getApplicationContext()));
				owner.lastOrientation = owner.currentOrientation();
			}
		}
	}
