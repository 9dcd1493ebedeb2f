/*
 * Stopwatch with laps and optional shake control. start toggles running, and when starting it
 * posts the TickerThread runnable on the handler. Each tick adds elapsed time through addElapsed
 * and invalidates the ChronoView, whose renderer reads the static timeText. reset records a lap
 * while running and clears everything while stopped. Laps are kept newest first in lapList and
 * shown through a SimpleAdapter; share sends the total and all laps as plain text. A dim-screen
 * wake lock is held between onResume and onPause.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class chrono extends Activity implements SensorEventListener {
	final Handler handler                                           = new Handler();
	/**
	 * Display string of four two-digit fields joined by " . ": hours, minutes, seconds and
	 * hundredths, which ChronoRenderer splits on the dots.
	 */
	static String timeText                                          = "00 . 00 . 00 . 00";
	
	
	int screenWidth                                                 = 0;
    int orientation                                                 = 0;
	int screenHeight                                                = 0;
    boolean running                                                 = false;
    /**
     * Set by start when pausing. The next tick reuses the previous elapsedMillis instead of
     * measuring the paused gap, skips one redraw, and clears the flag.
     */
    boolean justResumed                                             = false;
    
    ChronoView chronoView;
    boolean tablet                                                  = false;
    Calendar nowCalendar                                            = Calendar.getInstance();
    
    long nowMillis;					
	long elapsedMillis;
    long lastTick;					//  milliseconds from calendar instance
    
    private Thread ticker; 
    
    private long remainder;
    private String hours;
    private String minutes;
    private String seconds;
    private String hundredths;
    /**
     * Total at the end of the previous lap; a lap's time is totalMillis minus this value.
     */
    private long lapBase;	
    boolean ready                                                   = false;
    /**
     * Running total in milliseconds, grown only by addElapsed and zeroed by reset while stopped.
     */
    private long totalMillis;
     
    
	private PowerManager.WakeLock wakeLock;
	private CheckBox shakeBox;

	private SensorManager sensorManager;
	private float accelX;
	private float accelY;
	private float accelZ;
	private float magnitude;
	private float lastMagnitude;
	private Calendar sampleTime;
	
	private long lastShakeMillis;


	private Vector laps                                             = new Vector();

    private final ArrayList lapList                                 = new ArrayList();
    
    private SimpleAdapter lapAdapter;
    private com.google.android.apps.analytics.GoogleAnalyticsTracker analytics;


        

    /**
     * Prefixes a single zero to strings shorter than two characters, so "7" becomes "07" while
     * "123" passes unchanged.
     */
    private String padTwoDigits(String part) {
    	String result = part;
    		
		if (part.length() < 2)
			result = "0" + result;
		return result;
    }
    
	/**
	 * Adds the tick to the total and rebuilds timeText by peeling off whole hours, minutes,
	 * seconds and hundredths with long division. For example, 3,723,456 ms gives 1 h (rest
	 * 123,456), 2 min (rest 3,456), 3 s (rest 456) and 45 hundredths, shown as "01 . 02 . 03 .
	 * 45". Hours above 99 print three digits.
	 */
	void addElapsed(long elapsed) {
		totalMillis                 += elapsed;				
		remainder                   = totalMillis;
		
		// do the maths
		hours                       = Integer.toString( (int) Math.ceil( remainder / (3600 * 1000) )    );
		remainder                   -= Integer.parseInt(hours) * (3600 * 1000);
		
		minutes                     = Integer.toString( (int) Math.ceil( remainder / (60 * 1000) )    );
		remainder                   -= Integer.parseInt(minutes) * (60 * 1000);
		
		seconds                     = Integer.toString( (int) Math.ceil( remainder / (1000) )    );
		remainder                   -= Integer.parseInt(seconds) * (1000);
		
		hundredths                  = Integer.toString( (int) Math.ceil( remainder / (10) )    );
		        
		// make it lookin' voyager
		timeText                    = padTwoDigits(hours) + " . " + padTwoDigits(minutes) + " . " + padTwoDigits(seconds) + " . " + padTwoDigits(hundredths);
	}
	
    /**
     * When ins is true, inserts a row map under the keys l, tl and t at the front, so the newest
     * lap comes first. In every case it rebuilds the adapter over lapList and reattaches the click
     * listener; onCreate and onResume pass false just to refresh the list.
     */
    private void addLap(String lap, String time,String total, boolean ins) {
		// get the reference of ListView  
		ListView listView           = (ListView) this.findViewById(R.id.listView1);  
		    		
    	if(ins) {
			// set up the text data  
	 		HashMap<String,String> item = new HashMap<String,String>();  
			item.put("l", lap); 
			item.put("tl", time); 
			item.put("t", total); 
			lapList.add(0, item);  
    	}
		
 		lapAdapter = new SimpleAdapter(this,lapList, R.layout.row1,  
				   new String[] {"l","tl","t", }, new int[] {R.id.LAP,R.id.TIMEL, R.id.TIME});
 		
 		listView.setAdapter(lapAdapter);
         listView.setOnItemClickListener( new LapClickListener(this) );
 }

    
    /**
     * TickerThread compares this with the stored orientation to decide when to re-read screen
     * metrics.
     */
    final int getOrientation() {
    	return this.getResources().getConfiguration().orientation;
    }
    
	public void close(View view) {
		this.finish();
	}
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	/**
	 * Reads preferences and screen size, builds the stopwatch view, creates the wake lock, sensor
	 * manager and ticker, and shows the empty lap list. Nothing ticks until start is called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);	
		
		this.analytics             = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		analytics.startNewSession("UA-XXXXXXX-X", 10, this);
		analytics.trackPageView("/Chrono");
		
		setContentView(R.layout.chrono);
		AppUtils.animateView( findViewById(android.R.id.content), R.anim.fade_in, this);	
		
		AppPrefs.getInstance().initWith(getApplicationContext());
		
		AppPrefs.getInstance().getPro();
		boolean showAds         = AppPrefs.getInstance().shouldShowAds();	
		        
    	this.tablet             = AppPrefs.getInstance().isTablet();
    	
		if (showAds) {
			AdManager am = new AdManager();
			am.loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else {
	        LinearLayout ll = (LinearLayout) findViewById(R.id.ads);
	        ll.setVisibility(View.GONE);							
		}
				

	
		DisplayMetrics dm           = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
        screenWidth                 = dm.widthPixels;
        screenHeight                = dm.heightPixels;
        
        // 70 dp converted to pixels, e.g. 140 px at a density of 2.
        renderHeight                = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, getResources().getDisplayMetrics());
        
        LinearLayout renderView = (LinearLayout) findViewById(R.id.chRender);
        chronoView = new ChronoView(this, this);
        
        // The view is as wide as the longer screen side, so it spans the screen in either
        // orientation.
        if (screenWidth > screenHeight) {
        	chronoView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, renderHeight ));
        } else {
        	chronoView.setLayoutParams(new ViewGroup.LayoutParams(screenHeight, renderHeight  ));        	
        }
        
        renderView.addView(chronoView);
        
        PowerManager pm             = (PowerManager) getSystemService(Context.POWER_SERVICE);
    	wakeLock                    = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");
        sensorManager               = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        ticker                      = new TickerThread(this);
        
		addLap("", "", "", false);

        shakeBox                    = (CheckBox)  findViewById(R.id.shake);  
    }

	/**
	 * Removes any queued tick and clears running so no tick posts itself again, then ends the
	 * analytics session and sensor updates.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		
        handler.removeCallbacks(ticker);
        running                     = false;
		 analytics.stopSession();
		
	    sensorManager.unregisterListener(this);

	}
	
    /**
     * Releases the wake lock taken in onResume and stops accelerometer updates; a running
     * stopwatch keeps ticking through the handler.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	wakeLock.release();
    	sensorManager.unregisterListener(this);
    }
	
	
    /**
     * Takes the wake lock that keeps the screen on and dimmed, refreshes the lap list, registers
     * for accelerometer events at game rate, and redraws.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	wakeLock.acquire();
		addLap("", "", "", false);
		
		sensorManager.registerListener(this, 
			      sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) , 
			      SensorManager.SENSOR_DELAY_GAME);
		
		chronoView.invalidate();

	
	}

    
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		
		Calendar previousTime           = sampleTime;
		sampleTime                      = Calendar.getInstance();
		
		// x and y take the device's y and negated x; the magnitude sqrt(x²+y²+z²) is the same
		// either way, about 9.8 m/s² for a phone lying still.
		accelX                          = event.values[1];
		accelY                          = -event.values[0];
		accelZ                          = event.values[2];
		magnitude                       = (float) Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
		
		
		float deltaM                    = Math.abs(magnitude - lastMagnitude);
		
		// A shake is a change of more than 3 m/s² in magnitude between samples, at most once per
		// second, and only when the box is checked. The first sample has no previous one.
		if (previousTime != null && deltaM > 3 &&
			(sampleTime.getTimeInMillis() - lastShakeMillis) > 1000 &&
			shakeBox.isChecked()) {
			
			// A shake starts a stopped watch or records a lap on a running one, through the same
			// methods as the buttons.
			if (!running) 
				this.start(null);
			else
				this.reset(null);
				
			lastShakeMillis = sampleTime.getTimeInMillis();
		}
		

		lastMagnitude                  = magnitude;		
	}

    /**
     * While running, records a lap numbered by the list size plus one, so the first is "Lap 1".
     * The time since lapBase is split as in addElapsed (65,430 ms gives "00:01:05:43") and stored
     * with the current total text; then lapBase moves to the total. While stopped, clears the
     * text, laps, list and counters.
     */
    public void reset(View view) {
        if(running) {
        	remainder                   = totalMillis - lapBase;
           
        	// do the maths
        	hours =  Integer.toString( (int) Math.ceil( remainder / (3600 * 1000) )    );
	        remainder                   -= Integer.parseInt(hours) * (3600 * 1000);
	        
	        minutes =  Integer.toString( (int) Math.ceil( remainder / (60 * 1000) )    );
	        remainder                   -= Integer.parseInt(minutes) * (60 * 1000);
	        
	        seconds =  Integer.toString( (int) Math.ceil( remainder / (1000) )    );
	        remainder                   -= Integer.parseInt(seconds) * (1000);
	        
	        hundredths =  Integer.toString( (int) Math.ceil( remainder / (10) )    );
	        
	        // make it lookin' voyager

	        addLap("Lap " + (lapList.size() + 1),
	        		padTwoDigits(hours)    + ":" + 
	        		padTwoDigits(minutes)  + ":" + 
	        		padTwoDigits(seconds)  + ":" + 
	        		padTwoDigits(hundredths)     ,
	        		timeText, true);


			lapBase = totalMillis;
		}
		else {
			timeText                    = "00 . 00 . 00 . 00";
			
			laps                        = new Vector();
			ListView lv                 = (ListView) this.findViewById(R.id.listView1);  
			lv.setAdapter(null);
			lapList.clear();

			totalMillis                 = 0;
			lapBase                     = 0;
			// With lastTick at 0, the next tick skips measuring a gap from the previous run's last
			// tick.
			lastTick                    = 0;
		}

		chronoView.invalidate();
	}

    /**
     * Appends each lap row, newest first, as its map's text form after the total, then offers the
     * message to apps that accept plain text through a chooser.
     */
    public void share(View view) {
    	String msg = "Total: " + timeText;

    	for (int n=0;n<lapList.size();n++) {
    		msg = msg + "\n" + lapList.get(n);
    	}

 	    Intent msgIntent = new Intent(android.content.Intent.ACTION_SEND);
 	    msgIntent.setType("text/plain");
 	    msgIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
 	    startActivity(Intent.createChooser(msgIntent, "Share..."));
	}
    
    /**
     * Toggles the watch and swaps the start and reset button images. Pausing clears running, so
     * the next tick stops reposting, and sets justResumed. Starting posts the ticker with no
     * delay.
     */
    public void start(View view) {
        ImageButton btnStart        = (ImageButton) findViewById(R.id.ibStart);
        ImageButton btnReset        = (ImageButton) findViewById(R.id.ibReset);
        
        if(running) {
        	btnStart.setImageResource(R.drawable.ch_go );
        	btnReset.setImageResource(R.drawable.ch_rst );
            running                 = false;
            justResumed             = true;
        }
        else {
        	btnStart.setImageResource(R.drawable.ch_stp );
        	btnReset.setImageResource(R.drawable.ch_rnd );
            running                 = true;
			handler.postDelayed(ticker, 0);
        }	            
    }

	/**
	 * Pixel height of the stopwatch view: 70 dp, converted in onCreate and again by TickerThread
	 * after an orientation change. The renderer places its baseline from it.
	 */
	int         renderHeight;

}
