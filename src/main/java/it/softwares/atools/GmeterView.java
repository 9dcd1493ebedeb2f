/*
 * View that draws the g-meter. It builds one MeterPainter from the shared meter, with width and
 * height of zero, and hands the canvas to it on every draw.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class GmeterView extends View
{
	final gmeter meter;
	private MeterPainter painter = null;
	public GmeterView( gmeter meter, Context context)
	{
		super(context);
		this.meter=meter;
		painter = new MeterPainter(this.meter,0,0);
		
		
	}
 
 
	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.TRANSPARENT);
		painter.draw(canvas);
	}

}
