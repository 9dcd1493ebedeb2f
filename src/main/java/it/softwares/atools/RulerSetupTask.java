package it.softwares.atools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Works out the screen's size in inches off the UI thread, then adds the ruler view to the layout.
 */
class RulerSetupTask extends AsyncTask<Void, Void, Void> {

	final righello activity;
	final LinearLayout layout;
	private final DisplayMetrics metrics = new DisplayMetrics();

	RulerSetupTask(righello activity, Context context, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// metrics is filled here, and onPostExecute reuses the same pixel sizes for the view.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Known models have a measured density; the others use the one the display reports.
		float pixelsPerInch = AppUtils.getDeviceCalibration();
		// 0 means there is no stored value for this model.
		if (pixelsPerInch == 0) {
			pixelsPerInch = metrics.xdpi;
		}
		// The ratio is the user's calibration, stored when a screen width is typed.
		pixelsPerInch = pixelsPerInch * AppPrefs.getInstance().getCalRatio();
		// Example: 1080 px wide at 400 pixels per inch and ratio 1.0 gives 2.7 inches.
		activity.measuredWidth = metrics.widthPixels / pixelsPerInch;
		activity.measuredHeight = metrics.heightPixels / pixelsPerInch;
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.rulerView = new RulerView(activity);
		// The view spans the whole screen, so its size in pixels matches measuredWidth x measuredHeight.
		activity.rulerView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
		layout.addView(activity.rulerView);
		// Runs after the view is added, since the width display depends on the measured sizes.
		activity.updateDisplayWidth();
	}
}
