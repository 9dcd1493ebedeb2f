/*
 * Filled, anti-aliased dark grey paint for the large stopwatch digits, centred on their x
 * position; its initial 100 dp size is replaced on every draw.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.graphics.Paint;

class DigitPaint extends Paint {
	final ChronoRenderer renderer;
	final chrono owner;

	DigitPaint(ChronoRenderer r, chrono c) {
		renderer = r;
		owner = c;
		this.setColor( Color.argb(255, 30, 30, 30) );
		this.setAntiAlias( true );
		this.setDither( true );
		this.setTextSize( AppUtils.dpToPx(100f, renderer.owner.getApplicationContext() ) );
		this.setTextAlign( Align.CENTER );

	}
}
