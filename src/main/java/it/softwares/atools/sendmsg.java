/*
 * Shows the message screen, logs an analytics page view and starts a ResponseWaiter thread when
 * created. The send button starts a SendMessageThread and at once relabels itself THANK YOU!,
 * without waiting for that thread.
 */
package it.softwares.atools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.net.HttpURLConnection;

public class sendmsg extends Activity 
{	
	boolean sent = false;
	HttpURLConnection connection;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	@Override
	public void onCreate(Bundle b) 
	{
		
		super.onCreate(b);
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-XXXXXXX-X", 10, this);
        tracker.trackPageView("/SendMsg");
		setContentView(R.layout.sendmsg);
		Thread waiter = new ResponseWaiter(this);
		waiter.start();
	}
	
	public void sendm(View v)
	{
		SendMessageThread smt = new SendMessageThread(this);
		smt.start();
		((Button) findViewById(R.id.button1)).setText("THANK YOU!");
	}
}
