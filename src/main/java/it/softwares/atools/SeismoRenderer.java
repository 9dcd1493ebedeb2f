/*
 * Draws the seismograph panel. The panel's height is screen height / 2.8, matching the view height
 * SismografoInitTask sets, and sismografo.sampleCount and pendingCount hold the screen width and
 * height. The constructor prepares paints and a cached bitmap of full screen size. drawFrame
 * paints the static background into that bitmap once, then on every frame blits it, draws a needle
 * rotated by scaledAcceleration, and draws a trace of recent samples. Each call also shifts
 * sismografo.history one slot, so the trace advances one step per frame.
 */
package it.softwares.atools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class SeismoRenderer{	
	final sismografo sismografo;



	private Paint textPaint = null;
	private Paint accentTextPaint = null;
	private Paint borderPaint = null;
	private Paint rimPaint = null;
	private Paint backgroundPaint = null;
	private Paint needlePaint = null;
	private Paint ringPaint = null;
	private Paint tickPaint = null;

	/**
	 * Starts true so the first drawFrame fills the cached bitmap; it stays false afterwards.
	 */
	private boolean needsBackgroundRedraw = true;

	final float[] ringCoords = new float[8];
	final Path ringPath = new Path();

	final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

	float lastOffset = 0;


	public SeismoRenderer(sismografo sismografo, int startX, int startY) 
	{

		this.sismografo = sismografo;

		// Both sizes must be positive when this runs, so SismografoInitTask must already have
		// stored the display metrics.
		backgroundBitmap = Bitmap.createBitmap(sismografo.sampleCount, sismografo.pendingCount, Bitmap.Config.ARGB_8888);
		this.offsetX = startX;
		this.offsetY = startY;
		sampleCount = 50;

		final int RING_WIDTH = sismografo.sampleCount / 2;


		// Three points of a small triangle around half the width. For example, width 1080 gives
		// RING_WIDTH 540 and points (523.8, 502.2), (556.2, 502.2) and (540, 475.2).
		ringCoords[0] = RING_WIDTH * 0.97f; ringCoords[1] = RING_WIDTH * 0.93f;
		ringCoords[2] = RING_WIDTH * 1.03f; ringCoords[3] = RING_WIDTH * 0.93f;
		ringCoords[4] = RING_WIDTH; 	   ringCoords[5] = RING_WIDTH * 0.88f;

		ringPath.moveTo(ringCoords[0], ringCoords[1]);
		ringPath.lineTo(ringCoords[2], ringCoords[3]);
		ringPath.lineTo(ringCoords[4], ringCoords[5]);

		
		textPaint = new Paint();
		textPaint.setColor(Color.argb(255, 30, 30, 30));
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		// Text size scales with screen width; a 1080 px width gives 36 px.
		textPaint.setTextSize(sismografo.sampleCount / 30);
		textPaint.setTextAlign(Paint.Align.CENTER);

		accentTextPaint = new Paint();
		accentTextPaint.setColor(Color.argb(255, 255, 170, 0));
		accentTextPaint.setAntiAlias(true);
		accentTextPaint.setDither(true);
		accentTextPaint.setTextSize(sismografo.sampleCount / 8);
		accentTextPaint.setTextAlign(Paint.Align.CENTER);

		// The gradient is centred at the top middle with a radius of 0.45 of the width, and its
		// colour stops sit in the outer 12 % of that radius.
		final RadialGradient rimGradient = new RadialGradient(sismografo.sampleCount / 2, 0.0f,sismografo.sampleCount / 2 * 0.9f,
				new int[] { 0xDDCCCCCC, 0xDD8F8F8F, 0xDD999999 },
				new float[] { 0.88f, 0.93f, 1.0f }, Shader.TileMode.CLAMP);

		rimPaint = new Paint();
		rimPaint.setColor(Color.argb(255, 33, 33, 33));
		rimPaint.setShader(rimGradient);
		rimPaint.setAntiAlias(true);
		rimPaint.setDither(true);
		rimPaint.setStrokeWidth(sismografo.sampleCount * 0.05f);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setTextAlign(Paint.Align.CENTER);

		borderPaint = new Paint();
		borderPaint.setColor(Color.argb(255, 50, 50, 50));
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setTextAlign(Paint.Align.CENTER);
		borderPaint.setStrokeWidth(4);
		borderPaint.setStyle(Paint.Style.STROKE);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.argb(255, 235, 235, 235));
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setDither(true);

		needlePaint = new Paint();
		needlePaint.setColor(Color.argb(255, 255, 255, 0));
		needlePaint.setAntiAlias(true);
		needlePaint.setDither(true);
		needlePaint.setStrokeWidth(2);

		ringPaint = new Paint();
		ringPaint.setColor(Color.argb(255, 50, 50, 50));
		ringPaint.setAntiAlias(true);
		ringPaint.setDither(true);
		ringPaint.setStrokeWidth(3);

		tickPaint = new Paint();
		tickPaint.setColor(Color.argb(255, 99, 99, 99));
		tickPaint.setAntiAlias(true);
		tickPaint.setDither(true);
		tickPaint.setStrokeWidth(1);

		// Disabling scaling makes bitmaps decoded with these options keep their pixel size
		// regardless of screen density.
		bitmapOptions.inScaled = false;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	// Cached background bitmap.
	private final Bitmap backgroundBitmap;

	private final int offsetX;
	private final int offsetY;

	private final int sampleCount;

	public void drawFrame(Canvas c) 
	{
		// The save and restore pair keeps the needle rotation from affecting the trace drawn
		// afterwards.
		c.save();

		if (!needsBackgroundRedraw) {
			c.drawBitmap(backgroundBitmap, 0, 0, null);
		}

		if (needsBackgroundRedraw) {
			Canvas bc = new Canvas(backgroundBitmap);

			// Only the top h = height / 2.8 of the bitmap is painted: a light panel, a bottom
			// border line, and a gauge circle of radius h/2 centred on the right edge at y = h/2.
			bc.drawRect(0, 0, sismografo.sampleCount, sismografo.pendingCount/2.8f, backgroundPaint);
			bc.drawLine(0, sismografo.pendingCount/2.8f, sismografo.sampleCount, sismografo.pendingCount/2.8f, borderPaint);
			bc.drawCircle(sismografo.sampleCount, sismografo.pendingCount/2.8f/2, sismografo.pendingCount/2.8f/2, ringPaint);
			bc.drawCircle(sismografo.sampleCount, sismografo.pendingCount/2.8f/2, sismografo.pendingCount/2.8f/15f, needlePaint);
			c.drawBitmap(backgroundBitmap, 0, 0, null);
			needsBackgroundRedraw = false;
		}

		// The calibration notice shows until sismografo has counted 150 calibration steps.
		if (sismografo.calibrationCount < 150) c.drawText("CALIBRATION...", sismografo.sampleCount / 2.0f, 3.0f+textPaint.getTextSize(), textPaint);

		// Canvas.rotate takes degrees, so scaledAcceleration acts as the needle angle about the
		// gauge centre. The needle is an h/2 line pointing left from that centre.
		c.rotate(sismografo.scaledAcceleration , sismografo.sampleCount, sismografo.pendingCount/2.8f/2);
		c.drawLine(sismografo.sampleCount, sismografo.pendingCount/2.8f/2, sismografo.sampleCount - sismografo.pendingCount/2.8f/2, sismografo.pendingCount/2.8f/2, needlePaint);

		c.restore();	

		float y1 = 0;
		float x1 = 0;

		long count = 0;	

		// Covers width/2 samples, so sismografo.history must hold at least that many entries.
		// Every slot moves one place toward index 0, and the last slot receives the newest sample.
		for (int x = 0; x < Math.abs(sismografo.sampleCount/2); x++) {
			// Shift the history left and append the newest sample
			if(x != Math.abs(sismografo.sampleCount/2)-1){
				sismografo.history[x] = sismografo.history[x+1];	
			}
			else {
				sismografo.history[x] = sismografo.scaledAcceleration;
			}

			if (x > 0) {
				// One history unit is h/100 pixels, so a value of ±50 reaches the panel's top or
				// bottom edge. For example, a height of 1400 gives h 500 and 5 px per unit, so a
				// value of 20 sits 100 px above the centre line at y = 150.
				y1 = ((sismografo.pendingCount/2.8f)/2/50f)*sismografo.history[x];
				x1 = ((sismografo.pendingCount/2.8f)/2/50f)*sismografo.history[x-1];
				// Samples are 2 px apart and shifted left by h/2, so the start of the trace lies
				// off the left edge.
				c.drawLine((x-1)*2-sismografo.pendingCount/2.8f/2, -x1+sismografo.pendingCount/2.8f/2,
						x*2-sismografo.pendingCount/2.8f/2, sismografo.pendingCount/2.8f/2+-y1, ringPaint);
				// count reaches 23 first at x = 24 and then every 23 samples after, giving a
				// vertical tick every 46 px.
				if(count == 23) {
					c.drawLine(x*2-sismografo.pendingCount/2.8f/2,0,
							x*2-sismografo.pendingCount/2.8f/2 ,sismografo.pendingCount/2.8f, tickPaint);
					count = 0;
				}
				count = count + 1; 
			}

		}

	}

}
