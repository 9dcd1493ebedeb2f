/*
 * Receives the bound service for the timer activity, stores it on the owner and starts its
 * notification; on disconnect it stops the notification and clears the reference.
 */
package it.softwares.atools;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

	class TimerServiceConnection implements ServiceConnection{		
	/** Activity that receives the bound service. */
		final timer owner;					
		TimerServiceConnection(timer owner)
		{
			this.owner = owner;
		}
		
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
		
            // The cast requires the service to bind with a ServiceBinder.
            ServiceBinder b = (ServiceBinder) binder;
			owner.service = b.getService();
            
            owner.service.startNotification();
              
        }

	@Override
	public void onServiceDisconnected(ComponentName className) {
            
            	// Called when the connection with the service disconnects unexpectedly
			if (owner.service != null) owner.service.stopNotification();
			owner.service = null;
          }

	}
