/*
 * A View that owns one BarometerGauge built from the activity; each onDraw clears the canvas to
 * transparent and lets the gauge paint the whole face.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class BarometerView extends View {

	final barometer activity;
	private BarometerGauge gauge = null;

	public BarometerView(final barometer activity, final Context context) {
		super(context);
		this.activity = activity;		
		this.gauge = new BarometerGauge(activity,0,0); 
	}

	@Override
	public void onDraw(final Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		this.gauge.draw(canvas);
	}
}
