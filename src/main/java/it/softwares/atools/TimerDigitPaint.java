/*
 * Paint for the timer digits: white, anti-aliased, left-aligned, sized 60 dp in pixels. It reads
 * renderer.timer, so that field must be set before construction.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.graphics.Paint;

class TimerDigitPaint extends Paint {
	final timer timer;
	final TimerTextRenderer renderer;

	
	TimerDigitPaint(TimerTextRenderer timerrenderer,timer timer1)
	{
		super();
		renderer = timerrenderer;
		timer = timer1;
		setColor(Color.argb(255, 255, 255, 255));
		setAntiAlias(true);
		setDither(true);
		setTextSize(AppUtils.dpToPx(
				60F,
				renderer.timer.getApplicationContext()));
		setTextAlign(android.graphics.Paint.Align.LEFT);
	}
}
