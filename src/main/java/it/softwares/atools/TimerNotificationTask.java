/*
 * Drives up to 50 countdown timers kept in static arrays on servizi, looping until servizi.running
 * is false. About once a second, while servizi.updating is false, it does three things for each
 * timer. It decrements running timers (state 1) and rewrites their notifications. A running timer
 * that reaches zero vibrates, plays a tone, is cancelled and opens the timer activity. A timer in
 * state 0 that still has seconds left is cancelled. The timer index is the notification id, so
 * each timer owns one notification.
 */
package it.softwares.atools;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.widget.RemoteViews;

class TimerNotificationTask implements Runnable {
	final servizi service;
	final RemoteViews views; 
	final Notification notification;
	TimerNotificationTask(servizi service, RemoteViews views, Notification notification) {
		this.service = service;
		this.views = views;
		this.notification = notification;
	}
	public void run()
	{
		long startUpdate = 0L;
		while(true)
		{
			if(!servizi.updating)
			{
				long now = System.currentTimeMillis();
				// startUpdate begins at 0, so the first pass runs at once. Later passes need more
				// than 1000 ms since the previous one, and the 100 ms sleep below sets how often
				// this is checked.
				if(now > (startUpdate + 1000L))
				{
					// The stop flag is read only on a pass that would update, so the loop ends
					// within about a second of running turning false.
					if(!servizi.running)
						return;
					startUpdate = System.currentTimeMillis();
					for(int i = 0; i < 50; i++)
					{
						if(servizi.states[i] > 0 && servizi.secondsLeft[i] > 0)
						{
							// Timers in a state above 1 still refresh their notification but do
							// not count down.
							if(servizi.states[i] == 1 && servizi.secondsLeft[i] > 0)
								servizi.secondsLeft[i]--;
							views.setTextViewText(R.id.notification_title, "Timer#" + (i + 1));
							// Indices 3, 2 and 1 of the split duration are each padded to two
							// digits and joined with colons as the shown time.
							String s[] = AppUtils.splitDuration(servizi.secondsLeft[i] * 1000);
							
							views.setTextViewText(R.id.notification_text, service.padTwoDigits(s[3]) + ":" + service.padTwoDigits(s[2]) + ":" + service.padTwoDigits(s[1]));
							notification.contentView = views;
							service.notificationManager.notify(i, notification);
						}
						// This check runs after the decrement above, so a timer at 1 second drops
						// to 0 and fires on the same pass.
						if(servizi.states[i] == 1 && servizi.secondsLeft[i] < 1)
						{
							try
							{
								Thread.sleep(250L);
							}
							catch(InterruptedException interruptedexception)
							{
								interruptedexception.printStackTrace();
							}
							((Vibrator)service.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] {
								0L, 150L, 70L, 250L, 70L, 200L, 100L, 300L, 50L, 100L, 
								50L, 150L
							}, -1);
							// Tone failures are swallowed so the loop keeps serving the other
							// timers.
							try
							{
								ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
								toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT);
							}
							catch(Exception e) { }
							service.cancelTimer(i);
							Intent intent = new Intent(service.getBaseContext(), timer.class);
							// NEW_TASK is needed because the activity is started from a service
							// context rather than from an activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							service.getApplication().startActivity(intent);
						}
						if(servizi.states[i] == 0 && servizi.secondsLeft[i] > 0)
							service.cancelTimer(i);
					}

				}
				try
				{
					Thread.sleep(100L);
				}
				catch(InterruptedException interruptedexception1)
				{
					interruptedexception1.printStackTrace();
				}
			}
		}
	
	}
};
