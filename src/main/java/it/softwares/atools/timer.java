package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Countdown timers, one row each: a name button, h/m/s fields for the duration and a play/pause
 * button (child 4), over the remaining time drawn by a TimerCanvasView. The bound service servizi
 * counts them down (servizi.states, servizi.secondsLeft), also while this screen
 * is closed.
 */
public class timer extends Activity {
	final Handler handler                                           = new Handler();
	servizi service;
	/**
	 * The size is fixed at 50, and all rows are created in onCreate. Index j is also the timer's
	 * index in servizi.states and servizi.secondsLeft.
	 */
	final View[] views                                              = new View[50];
	final ViewGroup[] rows                                          = new ViewGroup[50];
	int lastOrientation;
	int width;
	int height;
	int viewHeight;

	private Thread refresher;
	private TimerServiceConnection connection;

	final int currentOrientation() {
		return this.getResources().getConfiguration().orientation;
	}

	/**
	 * Left-pads to two characters, so "5" becomes "05"; longer values are left unchanged.
	 */
	String formatLabel(String part) {
		return part.length() < 2 ? "0" + part : part;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);

		DisplayMetrics dm           = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width                       = dm.widthPixels;
		viewHeight                  = (int) AppUtils.dpToPx(150, getApplicationContext());
		lastOrientation             = currentOrientation();

		LinearLayout list = (LinearLayout) findViewById(R.id.timers);
		for (int j = 0; j < rows.length; j++) {
			// Rows and canvases alternate in the list: row j, then its TimerCanvasView j.
			rows[j] = (ViewGroup) getLayoutInflater().inflate(R.layout.timer_row, list, false);
			((Button) rows[j].getChildAt(0)).setText("Timer#" + (j + 1));
			list.addView(rows[j]);
			views[j] = new TimerCanvasView(this, this, j);
			views[j].setLayoutParams(new LinearLayout.LayoutParams(width, viewHeight));
			list.addView(views[j]);
		}

		// It is created here but posted to the handler only in onResume.
		refresher                   = new TimerRefreshThread(this);
		Intent intent               = new Intent(this, servizi.class);
		// The service is started as well as bound, so the countdown continues after unbindService
		// in onDestroy.
		startService(intent);
		connection                  = new TimerServiceConnection(this);
		bindService(intent, connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The countdown goes on in the started service.
		unbindService(connection);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This stops the 500 ms refresh cycle while the screen is not in front; onResume posts it
		// again.
		handler.removeCallbacks(refresher);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A timer that rang meanwhile is stopped: its button shows play again.
		for (int j = 0; j < rows.length; j++)
			showState(j);
		handler.post(refresher);
	}

	/**
	 * Starts the row's timer from its h/m/s fields when it is stopped, pauses it when running and
	 * resumes it when paused.
	 */
	public void play(View view) {
		int j = 0;
		while (rows[j] != view.getParent()) j++;
		// The fields are read as h, m and s: 1, 2 and 3 give 3723 seconds.
		int secs = 3600 * field(j, 1) + 60 * field(j, 2) + field(j, 3);

		// A running timer (state 1) is paused as state 2 with its seconds left. A state above 1
		// resumes. Otherwise a non-zero duration starts, and a zero duration does nothing.
		if (servizi.states[j] == 1)
			service.setTimer(j, servizi.secondsLeft[j], 2);
		else if (servizi.states[j] > 1)
			service.setTimer(j, servizi.secondsLeft[j], 1);
		else if (secs > 0)
			service.setTimer(j, secs, 1);
		showState(j);
	}

	public void rename(View view) {
		EditText edit = new EditText(this);
		new AlertDialog.Builder(this).setTitle("Name").setView(edit)
				.setPositiveButton("OK", new RenameClickListener(this, edit, (Button) view))
				.setNegativeButton("Cancel", new EmptyClickListener(this)).show();
	}

	private int field(int j, int child) {
		// Prefixing "0" turns an empty field into 0 and leaves "07" as 7.
		return Integer.parseInt("0" + ((EditText) rows[j].getChildAt(child)).getText());
	}

	private void showState(int j) {
		((ImageButton) rows[j].getChildAt(4)).setImageResource(
				servizi.states[j] == 1 ? R.drawable.pause : R.drawable.play);
	}
}
