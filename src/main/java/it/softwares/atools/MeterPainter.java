/*
 * Paints the g-meter on a canvas whose size comes from meter.width: a grid, yellow axes and
 * border, 0.5/1/1.5 G labels on both axes, a 500-dot trail, a red diamond showing the min/max
 * extents, and two circles at the current average reading. draw() also writes to the meter's
 * history arrays, so each frame moves the trail forward by one sample. Everything scales from
 * unit, which is meter.width/40 rounded down.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class MeterPainter {
	final gmeter meter;

	private Paint textPaint = null;
	private Paint orangePaint = null,  redPaint = null,  arcPaint = null,  yellowLinePaint = null,  redLinePaint = null,  gridPaint = null;

	final float unit;
	private final int width;
	private final int height;
 
	private final int maxSamples;

	
	public MeterPainter(gmeter meter, int width, int height) {
		this.meter = meter;
		// Worked example: width 720 gives unit 18. A width under 40 gives unit 0, which puts every
		// reading at the centre.
		this.unit = (float)Math.floor(this.meter.width/40.0f);
		this.width = width;
		this.height = height;
		this.maxSamples = 50;
		textPaint = new Paint();
		textPaint.setColor(Color.argb(255, 200, 200, 200));
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);

		textPaint.setTextSize(23);
		textPaint.setTextAlign(Paint.Align.CENTER);

		orangePaint = new Paint();
		orangePaint.setColor(Color.argb(120, 255, 90, 0));
		orangePaint.setAntiAlias(true);
		orangePaint.setDither(true);

		redPaint = new Paint();
		redPaint.setColor(Color.argb(150, 255, 0, 0));
		redPaint.setAntiAlias(true);
		redPaint.setDither(true);

		yellowLinePaint = new Paint();
		yellowLinePaint.setColor(Color.argb(255, 255, 240, 0));
		yellowLinePaint.setAntiAlias(true);
		yellowLinePaint.setDither(true);
		yellowLinePaint.setStrokeWidth(3);
		yellowLinePaint.setStyle(Paint.Style.STROKE);

		redLinePaint = new Paint();
		redLinePaint.setColor(Color.argb(255, 255, 10, 10));
		redLinePaint.setAntiAlias(true);
		redLinePaint.setDither(true);
		redLinePaint.setStrokeWidth(3);
		redLinePaint.setStyle(Paint.Style.STROKE);
		
		gridPaint = new Paint();
		gridPaint.setColor(Color.argb(255, 200, 200, 200));
		gridPaint.setAntiAlias(true);
		gridPaint.setDither(true);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
		

		arcPaint = new Paint();
		arcPaint.setColor(Color.argb(220, 255, 183, 0));
		arcPaint.setAntiAlias(true);
		arcPaint.setDither(true);
		arcPaint.setTextAlign(Paint.Align.LEFT);

		// paint the arc
		arcPaint.setStrokeWidth(meter.width * 0.033f);
		arcPaint.setStyle(Paint.Style.STROKE);
	}

	public void draw(Canvas c) {
		
		// i takes the values 0, 2, …, 16, so nine lines are drawn each way, spaced an eighth of
		// each dimension apart. For width 720, horizontal lines are 60 px apart over a 480 px
		// height, and vertical lines are 90 px apart.
		for (float i=0;i<18;i+=2) {
			c.drawLine(0, (meter.width / 3f * 2) / 16.0f * i, meter.width,(meter.width / 3f * 2) / 16f * i,
					gridPaint);
			
			c.drawLine((meter.width) / 16f * i,0 , (meter.width) / 16f * i,(meter.width / 3f * 2),
					gridPaint);
		}
		
		c.drawLine(0, (meter.width / 3 * 2) / 2, meter.width,(meter.width / 3 * 2) / 2,
				yellowLinePaint);
		
		c.drawLine(0, (meter.width / 3 * 2) ,meter.width,(meter.width / 3 * 2),
				yellowLinePaint);

		c.drawLine(0, 0,meter.width,0,
				yellowLinePaint);
		
		c.drawLine(meter.width / 2, 0, meter.width / 2, (meter.width / 3 * 2),
				yellowLinePaint);

		c.drawLine(0, 0,
				0,
				(meter.width / 3 * 2),
				yellowLinePaint);
		

		
		c.drawLine(meter.width, 0,
				meter.width,
				(meter.width / 3 * 2),
				yellowLinePaint);
		// Horizontal labels sit 2.5, 5 and 7.5 twentieths of the width in from each edge, 10 px
		// above the centre line. For width 720, the 1G labels land at x=180 and x=540, which is 10
		// units from the centre at 360.
		c.drawText("1.5G",
				meter.width / 20.0f * 2.5f,
				(meter.width / 3 * 2) / 2 -10, textPaint);

		c.drawText("1.5G",
				meter.width/ 20.0f * 17.5f,
				(meter.width / 3 * 2) / 2 -10, textPaint);

		c.drawText("1G",				meter.width/ 20.0f * 5f
,
				(meter.width / 3 * 2) / 2 -10, textPaint);

		c.drawText("1G",				meter.width/ 20.0f * 15f
,
				(meter.width / 3 * 2) / 2 -10, textPaint);

		c.drawText("0.5G",
				meter.width/ 20.0f * 7.5f,
				(meter.width / 3 * 2) / 2 -10, textPaint);

		c.drawText("0.5G",
				meter.width/ 20.0f * 12.5f,
				(meter.width / 3 * 2) / 2 -10, textPaint);

		// Vertical labels are placed 10 px left of the centre line at 2.5, 5, 7.5, 12.5, 15 and
		// 17.5 twentieths of the plot height.
		c.drawText("1.5G", (meter.width / 2)
				- 10,  (meter.width / 3 * 2) / 20.0f * 2.5f, textPaint);


		c.drawText("1.5G", (meter.width / 2)				- 10,

				(meter.width / 3 * 2) / 20.0f * 17.5f, textPaint);

		c.drawText("1G", (meter.width / 2)				- 10,  (meter.width / 3 * 2) / 20.0f * 5f, textPaint);


		c.drawText("1G", (meter.width / 2)				- 10,

				(meter.width / 3 * 2) / 20.0f * 15f, textPaint);

		c.drawText("0.5G", (meter.width / 2)				- 10,  (meter.width / 3 * 2) / 20.0f * 7.5f, textPaint);


		c.drawText("0.5G", (meter.width / 2)				- 10,

				(meter.width / 3 * 2) / 20.0f * 12.5f, textPaint);

		// Each slot takes the next slot's value, which drops the oldest point, and slot 499 gets
		// the current average position. The history arrays must hold at least 500 entries.
		for (int j = 0; j < 500; j++) {
			if (j != 499) {
				meter.historyX[j] = meter.historyX[j + 1];
				meter.historyY[j] = meter.historyY[j + 1];
			} else {
				// X is mirrored around the centre, while Y is scaled by 0.65. For width 720,
				// averageX 1 gives x=342 and averageY 1 gives y=240+11.7=251.7.
				meter.historyX[j] = ((meter.width / 2) - meter.averageX * unit);
				meter.historyY[j] = ((meter.width / 3 * 2) / 2 + (meter.averageY * unit * 0.65f));
	
		
			}
			
			c.drawCircle(
					meter.historyX[j],
					meter.historyY[j],
					meter.width
							/ 150,
					orangePaint); // piccolo

			
		}
		
		// Diamond with its top and bottom at minY and maxY on the vertical centre line, and its
		// sides at maxX and minX on the horizontal centre line. Because X is negated, maxX lies to
		// the left.
		Path path = new Path();
		path.moveTo((meter.width / 2), ((meter.width / 3 * 2) / 2 + (meter.minY * unit
				* 0.65f)));
		path.lineTo((meter.width / 2) - meter.maxX * unit,
				 (meter.width / 3 * 2) / 2);
		path.lineTo((meter.width / 2), ((meter.width / 3 * 2) / 2 + (meter.maxY * unit
				* 0.65f)));
		path.lineTo((meter.width / 2) - meter.minX * unit,
				(meter.width / 3 * 2) / 2);
		path.close();
		c.drawPath(path,
				redLinePaint);
		
		// The radius grows with averageZ: width 720 with averageZ 9.8 gives 72+29.4=101.4 px.
		c.drawCircle(
				((meter.width / 2) - meter.averageX * unit),

				(meter.width / 3 * 2) / 2 + (meter.averageY * unit
						* 0.65f),
				meter.width / 10
						+ (meter.averageZ * 3f), orangePaint); // grande
		// Small red dot marking the same average point, with radius width/36 (20 px at width 720).
		c.drawCircle(
				((meter.width / 2) - meter.averageX * unit),

				(meter.width / 3 * 2) / 2 + (meter.averageY * unit
						* 0.65f), meter.width / 36, redPaint); // piccolo


	}
}
