/*
 * Runs an on-screen ruler. It holds the unit settings, the offset text and up to two touch points,
 * and it invalidates rulerView after each change. The choice of cm or inch is saved in AppPrefs
 * and restored in onCreate. Two overlay panels, selrigh for the ruler type and setrigh for
 * settings, are toggled by buttons and closed one per Back press. While the screen is resumed, a
 * dim wake lock is held and ProButtonTimer is posted on the handler; onPause undoes both.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class righello extends Activity
{
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	RulerView rulerView;

	int offsetX = 0;
	int offsetY = 0;
	final float lastPoint[] = new float[2];

	float xLength			= 0;

	float measuredWidth		= 0f;
	float measuredHeight	= 0f;

	/**
	 * Ruler type 1 to 3, set by righ1 to righ3; for these, share sends X only, X and Y, or X, Y
	 * and Tot.
	 */
	int mode				= 1;
	int tickSpacing 		= 10;
	int subdivisions 		= 5;
	/**
	 * Width multiplier: 2.54 with 10 ticks and 5 subdivisions in cm mode, and 1.0 with 8 ticks and
	 * 4 subdivisions in inch mode.
	 */
	float unitFactor 		= 2.54f;
	String unitLabel 		= "cm";
	/**
	 * Indexed first by pointer id (0 or 1), then by x and y; reset replaces it with zeros.
	 */
	float[][] touchPoints 	= new float[2][2];
	boolean pro;
	String xText;
	String yText;
	String totalText;
	long startTime = 0;
	private Thread refreshTask;
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Shows measuredWidth times unitFactor to two decimals, so 3.0 in cm mode shows 7.62; any
	 * exception leaves the field as it was.
	 */
	void updateDisplayWidth() 
	{
		try 
		{
			EditText tv = (EditText) findViewById(R.id.dispW);
			float displayWidth = measuredWidth * unitFactor;
			tv.setText(String.format("%.2f", displayWidth));
		} 
		catch (Exception e) {}
	}

	/**
	 * Invalidates first, then stores positions only for pointers with id 0 or 1, so a third finger
	 * moves no point.
	 */
	void handleTouch(MotionEvent event) 
	{

		rulerView.invalidate();
		int pointersCount = event.getPointerCount();
		for (int i = 0; i < pointersCount; i++) 
		{
			int x 			= (int) event.getX(i);
			int y 			= (int) event.getY(i);
			int id			= event.getPointerId(i);
			int action		= event.getAction();
			
			if (id < 2)
			{
				touchPoints[id][0] = (float) x;
				touchPoints[id][1] = (float) y;
			}

			switch (action) 
			{
			case (MotionEvent.ACTION_DOWN):
				break;

			}
		}
	}

	public void close(View v) 
	{
		finish();
	}

	public void getpro(View v)
	{
		try 
		{
			Intent intent = new Intent(this, InAppBilling.class);
			startActivity(intent);
		} 
		catch (Exception e) 
		{
			AppUtils.reportBug(e);
		}
	}

	/**
	 * Closes the ruler type panel if it is open, then flips the settings panel; onCreate calls it
	 * once, so that panel starts in the opposite of its layout state.
	 */
	public void getsett(View v)
	{
		RelativeLayout selrigh = (RelativeLayout)findViewById(R.id.selrigh);
		if (selrigh.getVisibility() == View.VISIBLE)
		{
			setrigh(null);
		}

		RelativeLayout rg = (RelativeLayout) findViewById(R.id.setrigh);
		if (rg.getVisibility() == View.VISIBLE) 
		{
			rg.setVisibility(View.GONE);
		}
		else 
		{
			rg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty text counts as 0, and the value drops by one but never below 0: 3 becomes 2, and 0
	 * stays 0. Non-numeric text makes parseInt throw.
	 */
	public void meno(View v)
	{
		EditText et = (EditText) findViewById(R.id.toff);
		String toff = et.getText().toString();
		if (toff.equals("")) 
		{
			toff = "0";
			et.setText(toff);
		}

		int i = Integer.parseInt(toff);
		if (i > 0)
		{
			i--;
		}
		toff = "" + i;
		et.setText(toff);
		rulerView.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-XXXXXXX-X", 10, this);
        tracker.trackPageView("/Righello");
		setContentView(R.layout.righello);
		AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);

		AppPrefs.getInstance().initWith(getApplicationContext());
		pro = AppPrefs.getInstance().getPro();
		if (AppPrefs.getInstance().shouldShowAds()){
			AdManager adman = new AdManager();
			adman.loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else{
			((LinearLayout)findViewById(R.id.ads)).setVisibility(View.GONE);
		}
		
		AppPrefs.getInstance().initWith(getApplicationContext());
		boolean metric = AppPrefs.getInstance().isMetric();
		// setinch runs while rbi is still unchecked, so it checks the metric button; the two lines
		// after it set both buttons to inch.
		if (metric == false)
		{
			RadioButton rbu = (RadioButton) findViewById(R.id.rbm);
			RadioButton rbi = (RadioButton) findViewById(R.id.rbi);
			setinch(null);
			rbu.setChecked(false);
			rbi.setChecked(true);
		}

		getsett(null);

		LinearLayout rlR = (LinearLayout) findViewById(R.id.linl);
		rlR.setOnTouchListener(new RulerTouchListener(this));

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on but dimmed while held; onResume acquires the lock and onPause
		// releases it, so each hold is paired with a release.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");

		RulerSetupTask ls = new RulerSetupTask(this, this, rlR);
		ls.execute();
		refreshTask = new ProButtonTimer(this); 
		EditText et = (EditText) findViewById(R.id.dispW);

		et.setOnKeyListener(new RulerKeyListener(this, et));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return false;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		tracker.stopSession();
	}

	/**
	 * A Back press closes selrigh if it is visible, otherwise setrigh; the default handling runs
	 * only when both are closed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			RelativeLayout selrigh = (RelativeLayout)findViewById(R.id.selrigh);
			if (selrigh.getVisibility() == View.VISIBLE)
			{
				setrigh(null);
				return true;
			}

			RelativeLayout rg = (RelativeLayout) findViewById(R.id.setrigh);
			if (rg.getVisibility() == View.VISIBLE) 
			{
				rg.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		wakeLock.release();
		handler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		wakeLock.acquire();
		handler.postDelayed(refreshTask, 0);
	}

	final Handler handler				= new Handler();
	/**
	 * Empty text counts as 0, then the value rises by one with no upper limit, so 9 becomes 10.
	 */
	public void piuo(View v)
	{
		EditText et = (EditText) findViewById(R.id.toff);
		String toff = et.getText().toString();
		if (toff.length() == 0) 
		{
			toff = "0";
			et.setText(toff);
		}

		int i = Integer.parseInt(toff);
		i = i + 1;
		toff = "" + i;
		et.setText(toff);
		rulerView.invalidate();
	}

	public void reset(View v)
	{
		touchPoints = new float[2][2];
		rulerView.invalidate();
	}

	public void righ1(View v)
	{
		mode = 1;
		setrigh(null);
	}

	public void righ2(View v)
	{
		mode = 2;
		setrigh(null);
	}

	public void righ3(View v)
	{
		mode = 3;
		setrigh(null);
	}

	
	/**
	 * Applies inch units, saves the choice and redraws. rulerView.invalidate() is the last step,
	 * so the units and prefs are already set if that call throws.
	 */
	public void setinch(View v)
	{
		try 
		{
			RadioButton rbu = (RadioButton) findViewById(R.id.rbm);
			RadioButton rbi = (RadioButton) findViewById(R.id.rbi);
			if (rbi.isChecked() == true)
			{
				rbu.setChecked(false);
				rbi.setChecked(true);
			}
			else
			{
				rbu.setChecked(true);
				rbi.setChecked(false);
			}
			this.unitFactor = 1.0f;
			this.tickSpacing = 8;
			this.subdivisions = 4;
			this.unitLabel = "inch";
			AppPrefs.getInstance().setMetric(false);
			AppPrefs.getInstance().save();
			updateDisplayWidth();
			rulerView.invalidate();
		} 
		catch (Exception e) {}
	}

	
	/**
	 * Metric counterpart of setinch: factor 2.54, 10 ticks, 5 subdivisions, saved as metric.
	 */
	public void setmm(View v)
	{
		try 
		{
			RadioButton rbu = (RadioButton) findViewById(R.id.rbm);
			RadioButton rbi = (RadioButton) findViewById(R.id.rbi);
			if (rbu.isChecked() == true)
			{
				rbu.setChecked(true);
				rbi.setChecked(false);
			}
			else 
			{
				rbu.setChecked(false);
				rbi.setChecked(true);
			}
			this.unitFactor = 2.54f;
			this.tickSpacing = 10;
			this.subdivisions = 5;
			this.unitLabel = "cm";
			AppPrefs.getInstance().setMetric(true);
			AppPrefs.getInstance().save();
			updateDisplayWidth();
			rulerView.invalidate();
		} 
		catch (Exception e) {}
	}

	public void setrigh(View v)
	{
		RelativeLayout rg = (RelativeLayout)findViewById(R.id.selrigh);
		if (rg.getVisibility() == View.VISIBLE) 
		{
			rg.setVisibility(View.GONE);
		}
		else 
		{
			rg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shares the measurements as plain text through a chooser; a mode outside 1 to 3 leaves the
	 * text null.
	 */
	public void share(View v) 
	{
		String txtToShare = null;
		if (mode == 1)
		txtToShare = "X: " + xText;
		else if (mode == 2)
		txtToShare = "X: " + xText + "\nY: " + yText;
		else if (mode == 3)
		txtToShare = "X: " + xText + "\nY: " + yText + "\nTot: " + totalText;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, txtToShare);
		startActivity(Intent.createChooser(share, "Share..."));
	}
}
