/*
 * Keeps up to 50 countdown timers in static arrays, one state and one seconds-left value per slot,
 * and shows them through an ongoing notification. startNotification builds the notification with a
 * custom layout and starts one TimerNotificationTask thread while the static running flag is
 * false. setTimer and cancelTimer write a slot with the static updating flag raised around the
 * write. stopNotification only clears running. Clients reach the instance through the binder
 * returned by onBind.
 */
package it.softwares.atools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

public class servizi extends Service {
	NotificationManager notificationManager;
	/**
	 * Returned from every onBind call, so all bound clients share this one service instance.
	 */
	private final IBinder binder = new ServiceBinder(this);
	
	// Timers
	public static final int[] states=new int[50]; // 50 notifications; 0: stopped - 1:running - 2:paused
	public static final int [] secondsLeft = new int [50]; // seconds left
	public static volatile boolean running=false;	// read by the TimerNotificationTask thread
	public static volatile boolean updating=false;
	
    /**
     * Left-pads a one-character string to two characters: "7" becomes "07", while "12" or "123"
     * come back unchanged.
     */
    String padTwoDigits(String src)
    {
    	if(src.length()<2) src="0"+src;
    	return src;
    }
	
	public void startNotification()
    {
    	// Guards against a second worker thread: once running is true, further calls do nothing
    	// until stopNotification resets the flag.
    	if(!running)
    	{
    		notificationManager = (NotificationManager) 
    				getSystemService(NOTIFICATION_SERVICE);
    		int icon = R.drawable.timer;
    		CharSequence tickerText = "Timer#";
    		long when = System.currentTimeMillis();
    		
    		Notification notification = new Notification(icon, tickerText, when);
    		
    		// Set the info for the views that show in the notification panel.
    		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.wg_notif_timer);
    		contentView.setTextViewText(R.id.notification_title, "Timer#");
    		contentView.setTextViewText(R.id.notification_text,"00:00:00");
    		notification.contentView =contentView;
    		final Intent intent = new Intent(this, timer.class);
    				notification.contentIntent = PendingIntent.getActivity(this, 0, 
    				intent, 0);
    				// FLAG_NO_CLEAR keeps the notification from being removed by the user's
    				// clear-all action.
    				notification.flags|=Notification.FLAG_NO_CLEAR;
    		
    		// Set before the thread starts, so the new thread sees running as true from its first
    		// check.
    		running=true;
    		
    		// COUNTDOWN: TimerNotificationTask decrements the running timers once a second
    		new Thread(new TimerNotificationTask(this, contentView, notification)).start();
    	}
    }
	
	public void cancelTimer(int id)
    {
		// -1 removes every notification posted by this app but leaves the states and secondsLeft
		// arrays unchanged.
		if(id==-1)
		{
			notificationManager.cancelAll();
		}
		else if(id<=49)
    	{
    		//stop the update
    		setUpdating(true);
    		secondsLeft[id]=0;
    		states[id]=0;
    		// The slot index doubles as the notification id.
    		notificationManager.cancel(id); //cancel the notify
    		setUpdating(false);
    	}
    	
    }
	
	public void setTimer(int id, int seconds, int state)
	{
		// Ids above 49 are ignored without any error.
		if(id<=49)
    	{
			//safe range
    		setUpdating(true);
    		states[id]=state;
    		secondsLeft[id]=seconds;
    		 setUpdating(false);
    	}
	}
	
	public void setUpdating(boolean val)
    {
    	updating=val;
    }
    
	public void stopNotification()
    {
    	running=false;
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // START_NOT_STICKY: if the system kills the service, it is not recreated until it is
	    // started or bound again.
	    return Service.START_NOT_STICKY;
	}
}
