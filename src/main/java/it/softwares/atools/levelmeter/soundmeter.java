package it.softwares.atools.levelmeter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.softwares.atools.AdManager;
import it.softwares.atools.AppPrefs;
import it.softwares.atools.AppUtils;
import it.softwares.atools.R;

/**
 * Sound level meter: shows the microphone's level in dB while the screen is shown.
 */
public class soundmeter extends Activity implements MicrophoneInputListener {

	private MicrophoneInput microphone;
	private TextView levelText;
	private ProgressBar levelBar;
	volatile double level;
	// true while an update of the views is posted and not yet run
	private volatile boolean updatePending;

	/**
	 * This runs on the UI thread. The flag is cleared first, so a frame that arrives during the
	 * update posts another one.
	 */
	private final Runnable showLevel = new Runnable() {
		@Override
		public void run() {
			updatePending = false;
			levelText.setText(String.format("%.1f dB", level));
			levelBar.setProgress((int) Math.round(level));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soundmeter);
		AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);

		// The preferences must be initialised before shouldShowAds reads them.
		AppPrefs.getInstance().initWith(getApplicationContext());
		if (AppPrefs.getInstance().shouldShowAds()) {
			new AdManager().loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		} else {
			findViewById(R.id.ads).setVisibility(View.GONE);
		}
		levelText = (TextView) findViewById(R.id.dbtext);
		levelBar = (ProgressBar) findViewById(R.id.dbbar);
		microphone = new MicrophoneInput(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The microphone records only between onResume and onPause and is released while the
		// screen is hidden.
		microphone.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		microphone.stop();
	}

	/**
	 * Called on the microphone's thread: the level is the RMS of the frame in dB over one step of
	 * a 16-bit sample, so silence reads 0 dB and a full-scale sine about 87 dB.
	 */
	@Override
	public void processAudioFrame(short[] audioFrame) {
		double sum = 0;
		for (short sample : audioFrame) {
			sum += (double) sample * sample;
		}
		double rms = Math.sqrt(sum / audioFrame.length);
		// Clamping rms to 1 keeps log10 away from 0; an rms of 1000 gives 60 dB.
		level = 20 * Math.log10(Math.max(rms, 1));
		// At most one update waits on the UI thread. Frames in between only overwrite level, and
		// the update shows the latest value.
		if (!updatePending) {
			updatePending = true;
			runOnUiThread(showLevel);
		}
	}

	public void close(View v) {
		finish();
	}
}
