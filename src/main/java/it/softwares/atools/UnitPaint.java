package it.softwares.atools;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Small dark centred paint for the h/m/s labels.
 */
class UnitPaint extends Paint {
	final ChronoRenderer renderer;
	final chrono owner;

	UnitPaint(ChronoRenderer r, chrono c) {
		renderer = r;
		owner = c;
		this.setColor( Color.argb(255, 30, 30, 30) );
		this.setAntiAlias( true );
		this.setDither( true );
		this.setTextSize( AppUtils.dpToPx(10f, renderer.owner.getApplicationContext() ) );
		this.setTextAlign( Align.CENTER );

	}
}
