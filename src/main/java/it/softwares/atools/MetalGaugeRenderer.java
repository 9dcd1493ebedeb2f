/*
 * Draws a magnetometer gauge from the readings and width of a metal object: peak and trough labels
 * in uT, a framed scrolling graph of recent readings, a 150-degree tick scale, and needles for the
 * current, trough and peak values. The constructor builds all paints and both frame rectangles
 * once from meter.width, so width must be set before the renderer is created. Each draw call
 * shifts the history buffer by one slot and appends the latest reading, so the graph advances once
 * per redraw, not once per sensor sample.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class MetalGaugeRenderer
{
	final metal meter;
	private Paint
		backgroundPaint,
		graphPaint,
		needlePaint,
		redTextPaint,
		blueTextPaint,
		tickPaint,
		centerPaint,
		valueTextPaint,
		scalePaint;
	RectF[] frames;
	/**
	 * The last 100 readings relative to baseline, oldest at index 0; it starts at zero and
	 * persists across draw calls.
	 */
	final float[] history;

	
	public MetalGaugeRenderer( metal gp, int originX, int originY )
	{
		meter = gp;
		backgroundPaint =
		graphPaint =
		needlePaint =
		redTextPaint =
		blueTextPaint =
		tickPaint =
		centerPaint =
		valueTextPaint =
		scalePaint = null;
		// Scratch value that draw resets for every tick to set where that tick's line starts.
		tickFactor = 0;
		history = new float[100];
		
		this.originX = originX;
		this.originY = originY;
		tickCount = 50;

	    Matrix matrix = new Matrix();
	    matrix.setRotate( 0, 0, 0 );

	    // Vertical gradient from light grey at half the width to near white at the full width,
	    // covering the graph area in the lower half.
	    LinearGradient gradient = new LinearGradient( 0, meter.width/2, 0, meter.width, Color.argb( 255, 220, 220, 220 ), Color.argb( 255, 250, 250, 250 ), Shader.TileMode.CLAMP );
	    gradient.setLocalMatrix( matrix );

		backgroundPaint = new Paint();
		backgroundPaint.setShader( gradient );
		backgroundPaint.setAntiAlias( true );
		backgroundPaint.setDither( true );

		graphPaint = new Paint();
		graphPaint.setColor( Color.argb( 255, 255, 50, 0 ) );
		graphPaint.setAntiAlias( true );
		graphPaint.setDither( true );
		graphPaint.setStrokeWidth( 1.3f );

		centerPaint = new Paint();
		centerPaint.setColor( Color.GREEN );
		centerPaint.setAntiAlias( true );
		centerPaint.setDither( true );

		
		needlePaint = new Paint();
		needlePaint.setColor( Color.argb( 180, 255, 90, 0 ) );
		needlePaint.setStrokeCap( Paint.Cap.ROUND );
		needlePaint.setAntiAlias( true );
		needlePaint.setDither( true );
		needlePaint.setStrokeWidth( 13 );

		redTextPaint = new Paint();
		redTextPaint.setColor( Color.argb( 255, 255, 30, 30 ) );
		redTextPaint.setAntiAlias( true );
		redTextPaint.setDither( true );
		// Label size follows the gauge width: width/21, so a width of 420 gives 20.
		redTextPaint.setTextSize( meter.width/21 );
		redTextPaint.setTextAlign( Paint.Align.CENTER );
		redTextPaint.setStrokeWidth( 1 );

		blueTextPaint = new Paint();
		blueTextPaint.setColor( Color.argb( 255, 30, 30, 255 ) );
		blueTextPaint.setAntiAlias( true );
		blueTextPaint.setDither( true );
		blueTextPaint.setTextSize( meter.width/21 );
		blueTextPaint.setTextAlign( Paint.Align.CENTER );
		blueTextPaint.setStrokeWidth( 1 );

		tickPaint = new Paint(); 
		tickPaint.setColor( Color.argb( 255, 33, 33, 33 ) );
		tickPaint.setAntiAlias( true );
		tickPaint.setDither( true );
		tickPaint.setStrokeWidth( 3 );

		valueTextPaint = new Paint();
		valueTextPaint.setColor( Color.argb( 255, 55, 55, 55 ) );
		valueTextPaint.setAntiAlias( true );
		valueTextPaint.setDither( true );
		valueTextPaint.setTextSize( 80 );
		valueTextPaint.setTextAlign( Paint.Align.CENTER );
		
		scalePaint = new Paint();
		scalePaint.setColor( Color.argb( 255, 33, 33, 33 ) );
		scalePaint.setAntiAlias( true );
		scalePaint.setDither( true );
		scalePaint.setTextSize( meter.width/24 );
		scalePaint.setTextAlign( Paint.Align.CENTER );

		// Outer and inner rectangles of the graph frame, running from about 0.553 of the width
		// down to the bottom; the inner one is inset by about 0.001 to 0.002 of the width on each
		// side.
		frames = new RectF[] {
			new RectF( (float)meter.width * 0.005f, (float)meter.width * (0.553f), (float)meter.width * (0.995f), meter.width ) ,
			new RectF( (float)meter.width * 0.006f, (float)meter.width * (0.555f), (float)meter.width * (0.994f), (float)meter.width * (0.998f) )
		};
	}

	float tickFactor;
	final private int originX, originY, tickCount;

	
	public void draw( Canvas canvas )
	{
		// Peak and trough are shown relative to baseline, rounded to whole numbers, in the
		// top-right and top-left corners.
		canvas.drawText(String.format ("%.0f", meter.peak-meter.baseline) + " uT",(float)meter.width*0.85f, (float)meter.width*0.05f, redTextPaint );
		canvas.drawText(String.format ("%.0f", meter.trough-meter.baseline) + " uT",(float)meter.width*0.15f, (float)meter.width*0.05f, blueTextPaint );
		// valueTextPaint fills the outer frame in dark grey, then the gradient covers the slightly
		// smaller inner frame, leaving a thin border.
		canvas.drawRoundRect(frames[0], (float)meter.width * 0.005f, (float)meter.width * 0.005f, valueTextPaint );
	    canvas.drawRoundRect(frames[1], (float)meter.width * 0.005f, (float)meter.width * 0.005f, backgroundPaint );		
	
		// In a single pass, shifts history one slot left, stores the newest reading at index 99,
		// and draws each point against its neighbour, which was updated one step earlier.
		for (int i = 0; i < 100; i++)
		{

			if (i != 99)
			{
				history[i] = history[i+1];
			}
			else
			{
				history[i] = (float) meter.current - meter.baseline;
			}
			// Only readings above baseline are plotted, and only from index 1 on, because each
			// segment needs a previous point.
			if (history[i] > 0)
			{
					if (i > 0)
					{
							// Height falls by 10 × width × 0.0001 per unit of reading from 0.95 of
							// the width; for width 1000, a reading of 20 gives y = 950 - 20 = 930.
							float y = (float)history[i]*10*(-(float)meter.width * 0.0001f) + (float)meter.width * 0.95f;
							float y1 = (float)history[i-1]*10*(-(float)meter.width * 0.0001f) + (float)meter.width* 0.95f;
							
							// Clamps points at 0.575 of the width so the graph never rises above
							// the top of the frame, which sits near 0.555 of the width.
							if (y < ((float)(meter.width / 2) * 1.15f))
							{
								y = ((float)(meter.width / 2) * 1.15f);
							}
							
							if (y1 < ((float)(meter.width / 2) * 1.15f))
							{
								y1 = ((float)(meter.width / 2) * 1.15f);
							}							
							// Points are width/105 apart, starting at 0.03 of the width, so index
							// 99 lands at about 0.97 of the width.
							canvas.drawCircle(((float)meter.width / 105 * i + (float)meter.width * 0.03f), y, (float)meter.width / 100 /7, graphPaint);
							canvas.drawLine(((float)meter.width / 105 * (i - 1) + (float)meter.width * 0.03f), y1, ((float)meter.width / 105 * i + (float)meter.width * 0.03f), y, graphPaint);
					}

			}
			    
		}
		
		
		// i alternates the tick length, and q counts ticks up to the next labelled one; starting q
		// at 20 labels the very first tick.
		int i = 1;
		int q = 20;
		canvas.save();
		// The scale starts at -75 degrees around the centre, and each of the 101 ticks turns a
		// further 1.5 degrees, ending at +75.
		canvas.rotate(-75, meter.width / 2, meter.width / 2 );
		for (int g = 0; g < 101; g++)
		{
			tickPaint.setStrokeWidth(1);
			tickFactor = 0.1f;
			// Ticks alternate between 0.12 (shorter) and 0.1 (longer); every tick ends at 0.125 of
			// the width from the top.
			if (i > 1)
			{
				tickFactor = 0.12f;
				i = 0;
			}

			
			
			i++;
			// Every 20th tick from g = 0 gets the longest line and a label of g × 2.5, so the
			// labels read 0, 50, 100, 150, 200 and 250.
			if (q >= 20)
			{
				canvas.drawText(String.format ("%.0f", g*2.5),  meter.width / 2, (float)(meter.width / 2)*0.4f, scalePaint );
				tickFactor = 0.05f;
				q = 0;
				
			}
			q++;
			canvas.drawLine(((float)meter.width / 2) , ((float)(meter.width / 2) * (tickFactor + 0.1f)) , ((float)meter.width / 2), ((float)(meter.width / 2) * 0.25f), tickPaint );
		canvas.rotate(1.5f, meter.width / 2, meter.width / 2 );

		}
		// The needle stops at the scale end, baseline + 250; the shared reading itself is left as is.
		float current = meter.current;
		if (current >= meter.baseline + 250) { current = meter.baseline + 250; }
		
		canvas.restore();
		// After restore undoes the scale rotation, the angle is (value - baseline)/1.66666 - 75
		// degrees, so a reading 100 above baseline points at 60 - 75 = -15 degrees.
		canvas.rotate((((float)current-(float)meter.baseline)/(float) 1.66666) -75, meter.width / 2, meter.width / 2 );
		// current values
		canvas.drawLine(meter.width / 2 ,meter.width*0.05f, meter.width / 2, meter.width*0.46f, needlePaint);
		// The hub's alpha and red channel grow with the reading, so a stronger field shows a more
		// opaque, redder hub; a reading below baseline counts as zero.
		int level = Math.max( 0, (int)(current-meter.baseline) );
		// With the needle cap, level stays at or below 250: level 0 gives alpha 5 and red 130, and
		// level 250 gives alpha 255 and red 255.
		centerPaint.setColor( Color.argb( level + 5 , 130+(level /2), 50, 0 ) );
		canvas.drawCircle(meter.width / 2, meter.width / 2, (float)meter.width*0.040f, centerPaint);
		
		// Undoes the needle rotation so the trough needle is measured from the same starting
		// angle.
		canvas.rotate(-(((float)current-(float)meter.baseline)/(float) 1.66666) +75, meter.width / 2, meter.width / 2 );
		
		
		
		

		// The trough needle uses the same angle formula without a cap and is drawn with the blue
		// text paint.
		canvas.rotate((((float)meter.trough-(float)meter.baseline)/(float) 1.66666) -75, meter.width / 2, meter.width / 2 );
		 canvas.drawLine(meter.width / 2 ,meter.width*0.05f, meter.width / 2, meter.width*0.46f, blueTextPaint);
		
		canvas.rotate(-(((float)meter.trough-(float)meter.baseline)/(float) 1.66666) +75, meter.width / 2, meter.width / 2 );

		
		// The red needle marks the peak, capped at baseline+250 before the angle is computed.
		canvas.rotate((((float)((meter.peak>250+meter.baseline)?250+meter.baseline:meter.peak)-(float)meter.baseline)/(float) 1.66666) -75, meter.width / 2, meter.width / 2 );
		// Drawn with redTextPaint, stroke width 1, so this peak line is much thinner than the
		// 13-wide current needle.
		canvas.drawLine(meter.width / 2 ,meter.width*0.05f, meter.width / 2, meter.width*0.46f, redTextPaint);
		
	}
}
