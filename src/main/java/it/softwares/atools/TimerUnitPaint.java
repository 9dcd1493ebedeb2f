/*
 * Paint for the h, m and s unit letters: white, anti-aliased, left-aligned, 10 dp in pixels. It
 * reads renderer.timer, so that field must already be set.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.graphics.Paint;

class TimerUnitPaint extends Paint {

	final timer timer;
	final TimerTextRenderer renderer;

	TimerUnitPaint(TimerTextRenderer timerrenderer, timer timer1) {
		super();
		renderer = timerrenderer;
		timer = timer1;
		setColor(Color.argb(255, 255, 255, 255));
		setAntiAlias(true);
		setDither(true);
		setTextSize(AppUtils.dpToPx(10F, renderer.timer.getApplicationContext()));
		setTextAlign(android.graphics.Paint.Align.LEFT);
	}
}
