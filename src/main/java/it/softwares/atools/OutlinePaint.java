/*
 * Stroke-only paint, 1.2 px wide and darker than the digit paint, drawn over the same text as the
 * digit paint to outline each digit; its size is reset alongside the digit paint on each draw.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.graphics.Paint;

class OutlinePaint extends Paint {
	final ChronoRenderer renderer;
	final chrono owner;

	OutlinePaint(ChronoRenderer r, chrono c) {
		renderer = r;
		owner = c;
		
		this.setStyle(Style.STROKE);
		this.setStrokeWidth( 1.2f );
		this.setColor( Color.argb(255, 10, 10, 10) );
		this.setAntiAlias( true );
		this.setDither( true );
		this.setTextSize( AppUtils.dpToPx(100f, renderer.owner.getApplicationContext() ) );
		this.setTextAlign( Align.CENTER );

	}
}
