/*
 * Draws a rangefinder overlay: a shaded surround around a clear central window, a crosshair at
 * screen center, and distance and altitude readouts, plus a framed thumbnail of the captured photo
 * once one exists. The constructor builds the paints, the crosshair path and the fixed rectangles
 * from the parent's screenWidth and screenHeight, so those must be set before construction, and
 * the paints and rectangles keep those sizes afterwards. Each draw call reads the parent's
 * shotState and angles, updates distanceValue and altitudeValue, and passes them through
 * formatValue for display. The computed values persist between draws, so a state that does not
 * recompute them keeps showing the last result.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draws a rangefinder overlay sized from the parent's screenWidth and screenHeight, and derives
 * distance and altitude from the parent's angles on each draw.
 */
public class GaugeDrawer
{
	
	/**
	 * Parent whose fields are read directly on every draw; the field shares its type's name, so
	 * telemetro.x below is an instance access.
	 */
	final telemetro telemetro;
	
	float scaleMax;
	/**
	 * Last computed distance and altitude in the parent's raw units; the readouts divide them by
	 * 100 before formatting.
	 */
	float distanceValue, altitudeValue;
	
	/**
	 * Slots 0 to 5 are filled in the constructor; slot 6, the photo frame, is rebuilt in draw
	 * whenever a photo is shown.
	 */
	RectF[] rects = new RectF[7] ;
	
	public GaugeDrawer(final telemetro parent, int x, int y){
		telemetro = parent;
		
		scaleMax = parent.calibrationAngle;
		distanceValue = 0;
		altitudeValue = 0;
		
		// Three vertices of a small triangle near the top center, all scaled from half the screen
		// width; e.g. width 1080 gives (523.8, 502.2), (556.2, 502.2) and the apex (540, 475.2).
		needlePoints[0] = telemetro.screenWidth/2 * 0.97f;
		needlePoints[1] = telemetro.screenWidth/2 * 0.93f;
		needlePoints[2] = telemetro.screenWidth/2 * 1.03f;
		needlePoints[3] = telemetro.screenWidth/2 * 0.93f;
		needlePoints[4] = telemetro.screenWidth/2;
		needlePoints[5] = telemetro.screenWidth/2 * 0.88f;
		needlePath.moveTo(needlePoints[0], needlePoints[1]);
		needlePath.lineTo(needlePoints[2], needlePoints[3]);
		needlePath.lineTo(needlePoints[4], needlePoints[5]);
		
		// Setup the text & value color, position and size
		textPaint = new Paint();
		textPaint.setColor(Color.argb(255, 255, 255, 255));
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);

		
		// Labels are 1/30 of the screen width and values 1/12, so values are 2.5 times larger;
		// e.g. width 1080 gives 36 and 90.
		textPaint.setTextSize(telemetro.screenWidth/30);
		textPaint.setTextAlign(Paint.Align.CENTER);

		valuePaint = new Paint();
		valuePaint.setColor(Color.argb(255, 255, 170, 0));
		valuePaint.setAntiAlias(true);
		valuePaint.setDither(true);
		
		valuePaint.setTextSize(telemetro.screenWidth/12);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		
		// Gradient centered at the top middle with a radius of 0.9 of half the width; the stops
		// from 0.88 to 1.00 confine the shading to the outer ring, and CLAMP keeps the last color
		// beyond the radius.
		RadialGradient bgShader= new RadialGradient(telemetro.screenWidth/2,
										  0,
										  (float)(telemetro.screenWidth/2 * 0.9f),
										  new int[] {Color.argb(221, 204, 204, 204),
												     Color.argb(221, 143, 143, 143),
												     Color.argb(221, 153, 153, 153)},
										     new float[] {0.88f, 0.93f, 1.00f},
										     Shader.TileMode.CLAMP);
		
		bezelPaint = new Paint();
		bezelPaint.setColor(Color.argb(255, 33, 33, 33));
		bezelPaint.setShader(bgShader);
		bezelPaint.setAntiAlias(true);
		bezelPaint.setDither(true);
		  
		// Bezel stroke is 5% of the screen width.
		bezelPaint.setStrokeWidth((telemetro.screenWidth)*0.05f);
		bezelPaint.setStyle(Paint.Style.STROKE);
		bezelPaint.setTextAlign(Paint.Align.CENTER);
		
		
		framePaint = new Paint();
		framePaint.setColor(Color.argb(255, 77, 77, 77));
		framePaint.setAntiAlias(true);
		framePaint.setDither(true);
		  
		framePaint.setTextAlign(Paint.Align.CENTER);
		framePaint.setStrokeWidth((telemetro.screenWidth)*0.007f);
		framePaint.setStyle(Paint.Style.STROKE);
		
		tickPaint = new Paint();
		tickPaint.setColor(Color.argb(230, 120, 120, 120));
		tickPaint.setAntiAlias(true);
		tickPaint.setDither(true);
		tickPaint.setStrokeWidth((telemetro.screenWidth)*0.01f);
		tickPaint.setStyle(Paint.Style.STROKE);
		
		tickFillPaint = new Paint();
		tickFillPaint.setColor(Color.argb(230, 120, 120, 120));
		tickFillPaint.setAntiAlias(true);
		tickFillPaint.setDither(true);
		
		markerPaint = new Paint();
		markerPaint.setColor(Color.argb(255, 255, 255, 0));
		markerPaint.setAntiAlias(true);
		markerPaint.setDither(true);
		markerPaint.setStrokeWidth(2f);
		
		
		needleOutlinePaint = new Paint();
		needleOutlinePaint.setColor(Color.argb(255, 50, 50, 50));
		needleOutlinePaint.setAntiAlias(true);
		needleOutlinePaint.setDither(true);
		needleOutlinePaint.setStrokeWidth(1.5f);
		needleOutlinePaint.setStyle(Paint.Style.STROKE);
		  
		needlePaint = new Paint();
		needlePaint.setColor(Color.argb(255, 200, 200, 200));
		needlePaint.setAntiAlias(true);
		needlePaint.setDither(true);
		needlePaint.setStrokeWidth(2.5f);
		needlePaint.setStyle(Paint.Style.STROKE);
		
		
		// Central window covers the middle third horizontally and the middle half vertically,
		// outlined with tickPaint; e.g. 1080x1920 gives (360, 480) to (720, 1440).
		rects[0] = new RectF((parent.screenWidth)/3,
							 parent.screenHeight/4, 
							 (parent.screenWidth)/3 * 2,
							 parent.screenHeight/4 * 3);
		
		// Side strips cover the full height outside the window and are pulled in by half the tick
		// stroke, so the fill meets the outer edge of the outline stroke instead of covering it.
		rects[1] = new RectF(0,
							 0, 
							 (parent.screenWidth)/3 - tickPaint.getStrokeWidth()/2f,
							 parent.screenHeight);
		
		rects[2] = new RectF((parent.screenWidth)/3 * 2 + tickPaint.getStrokeWidth()/2f,
				 			 0, 
				 			 parent.screenWidth,
				 			 parent.screenHeight);
		
		// Top and bottom strips span the window width plus half a stroke on each side, so together
		// with the side strips the fill surrounds the window with no gap.
		rects[3] = new RectF((parent.screenWidth)/3 - tickPaint.getStrokeWidth()/2f,
							0, 
							(parent.screenWidth)/3 * 2 + tickPaint.getStrokeWidth()/2f,
							parent.screenHeight/4  - tickPaint.getStrokeWidth()/2f);
		
		rects[4] = new RectF((parent.screenWidth)/3 - tickPaint.getStrokeWidth()/2f,
							 parent.screenHeight/4 * 3 + tickPaint.getStrokeWidth()/2f, 
							 (parent.screenWidth)/3 * 2 + tickPaint.getStrokeWidth()/2f,
							 parent.screenHeight);

		// Same bounds as rects[0]; drawn last with rounded corners and framePaint on top of the
		// tick outline.
		rects[5] = new RectF((parent.screenWidth)/3,
							 parent.screenHeight/4, 
							 (parent.screenWidth)/3 * 2,
							 parent.screenHeight/4 * 3);
	}

	  private Paint textPaint = null;
	  
	  private Paint valuePaint = null;
	  
	  private Paint framePaint = null;
	  
	  private Paint bezelPaint = null;
	  
	  
	  /** Outline of the central frame */
	  private Paint tickPaint = null;
	  
	  /** Fills the area around the central frame */
	  private Paint tickFillPaint = null;

	  private Paint markerPaint = null;

	  /** Dark outline of the crosshair */
	  private Paint needleOutlinePaint = null;

	  /** Crosshair */
	  private Paint needlePaint = null;

	  final float[] needlePoints = new float[8];

  final Path needlePath = new Path();

  /**
   * Returns at most five characters of the number plus a unit, with a comma as decimal mark; e.g.
   * 123.45 gives "123.45", cut to "123.4", then "123,4m". The km and mile paths use String.format,
   * whose decimal mark follows the default locale.
   */
  private String formatValue(float value){
	  String text;
	  int position = 5;
	  // Imperial readouts work in feet, 1 m being 1/0.3048 ft, and in miles above 999 ft.
	  if (!telemetro.metric) value = value / 0.3048f;
	  text = Float.toString(value);
	  // Text of five characters or fewer is kept whole; longer text is cut, not rounded.
	  if (text.length() <= 5) position = text.length();
	  if (telemetro.metric){
		  // Above 999 m the value is shown in km; e.g. 1500 gives "1.5km".
		  if (value > 999) { text = (String.format("%.1f", (value / 1000))).concat("km"); } 
          	else { text = (text.substring(0,position)).replace(".", ",").concat("m"); }
	  }
	  else
		  if (value > 999) {text = (String.format("%.1f", (value / 5280.0))).concat("ml"); }
	  		 	else {text = (text.substring(0,position)).replace(".", ",").concat("ft"); }
	  
			return text;
	  
  }
  /**
   * Draws the frame, the crosshair, the captured photo and the distance and altitude readouts.
   * 
   * @param canvas
   *          Canvas to draw upon.
   */
  public void draw(Canvas canvas)
  {
	    // Fill strips and outline go first, then the rounded frame, so the frame draws over the
	    // outline.
	    canvas.drawRect(rects[0], this.tickPaint);
	    canvas.drawRect(rects[1], this.tickFillPaint);
	    canvas.drawRect(rects[2], this.tickFillPaint);
	    canvas.drawRect(rects[3], this.tickFillPaint);
	    canvas.drawRect(rects[4], this.tickFillPaint);
	    canvas.drawRoundRect(rects[5], (float)(telemetro.screenWidth)*0.025f, (float)(telemetro.screenWidth)*0.025f, this.framePaint);
	    
	    // Crosshair radius and arm half-length are 1/16 of the width; the dark 1.5-wide strokes
	    // drawn after the light 2.5-wide ones leave light edges on either side of a dark core.
	    canvas.drawCircle(telemetro.screenWidth/2, telemetro.screenHeight/2, telemetro.screenWidth/16, this.needlePaint);
	    canvas.drawLine(telemetro.screenWidth/2, (telemetro.screenHeight/2) - (telemetro.screenWidth/16), telemetro.screenWidth/2, (telemetro.screenHeight/2) + (telemetro.screenWidth/16), this.needlePaint);
	    canvas.drawLine(telemetro.screenWidth/2 - (telemetro.screenWidth/16), telemetro.screenHeight/2, telemetro.screenWidth/2 + (telemetro.screenWidth/16), telemetro.screenHeight/2, this.needlePaint);
	   canvas.drawCircle(telemetro.screenWidth/2, telemetro.screenHeight/2, telemetro.screenWidth/16, this.needleOutlinePaint);
	    canvas.drawLine(telemetro.screenWidth/2, (telemetro.screenHeight/2) - (telemetro.screenWidth/16), telemetro.screenWidth/2, (telemetro.screenHeight/2) + (telemetro.screenWidth/16), this.needleOutlinePaint);
	    canvas.drawLine(telemetro.screenWidth/2 - (telemetro.screenWidth/16), telemetro.screenHeight/2, telemetro.screenWidth/2 + (telemetro.screenWidth/16), telemetro.screenHeight/2, this.needleOutlinePaint);
	    // In state 1 distance is height times the tangent of the angle above lastAngle; the
	    // 90-degree limit keeps tan away from its asymptote, where it would blow up or turn
	    // negative. E.g. height 150 at 45 degrees gives 150.
	    if (telemetro.shotState == 1 && telemetro.smoothedAngle < 90.0 + telemetro.lastAngle ) distanceValue = (float)telemetro.height * (float)Math.tan(Math.toRadians(telemetro.smoothedAngle - telemetro.lastAngle));
	    // In state 2 the frozen distance is multiplied by the tangent of the angle past
	    // capturedAngle and lastAngle; e.g. distance 15000 at a 10-degree difference gives about
	    // 2645.
	    if (telemetro.shotState == 2) altitudeValue = distanceValue * (float)Math.tan(Math.toRadians(telemetro.smoothedAngle - telemetro.capturedAngle - telemetro.lastAngle));
	    // Altitude is recomputed only in state 2; while in state 1 it is held at 0.
	    if (telemetro.shotState == 1) altitudeValue = 0;
	    // Photo sits at a 5-pixel inset from the top left, with its crosshair centered at (w/2+5,
	    // h/2+5); the arms run from 0.5 to 1.5 times that center coordinate, e.g. height 200 gives
	    // a vertical arm from 52.5 to 157.5.
	    if ((telemetro.shotState == 2 || telemetro.shotState == 3) && telemetro.photoBitmap != null) {
	       canvas.drawBitmap(telemetro.photoBitmap, 5, 5, null);
	       canvas.drawCircle(telemetro.photoBitmap.getWidth()/2 + 5, telemetro.photoBitmap.getHeight()/2 + 5, telemetro.photoBitmap.getWidth()/6, this.needlePaint);
	       canvas.drawLine(telemetro.photoBitmap.getWidth()/2 + 5, ((telemetro.photoBitmap.getHeight()/2) + 5) * 0.5f, telemetro.photoBitmap.getWidth()/2 + 5, ((telemetro.photoBitmap.getHeight()/2) + 5) * 1.5f, this.needlePaint);
		   canvas.drawLine(((telemetro.photoBitmap.getWidth()/2) + 5) * 0.5f, telemetro.photoBitmap.getHeight()/2 + 5, ((telemetro.photoBitmap.getWidth()/2) + 5) * 1.5f, telemetro.photoBitmap.getHeight()/2 + 5, this.needlePaint);
	       canvas.drawCircle(telemetro.photoBitmap.getWidth()/2 + 5, telemetro.photoBitmap.getHeight()/2 + 5, telemetro.photoBitmap.getWidth()/6, this.needleOutlinePaint);
	       canvas.drawLine(telemetro.photoBitmap.getWidth()/2 + 5, ((telemetro.photoBitmap.getHeight()/2) + 5) * 0.5f, telemetro.photoBitmap.getWidth()/2 + 5, ((telemetro.photoBitmap.getHeight()/2) + 5) * 1.5f, this.needleOutlinePaint);
		   canvas.drawLine(((telemetro.photoBitmap.getWidth()/2) + 5) * 0.5f, telemetro.photoBitmap.getHeight()/2 + 5, ((telemetro.photoBitmap.getWidth()/2) + 5) * 1.5f, telemetro.photoBitmap.getHeight()/2 + 5, this.needleOutlinePaint);
		   // Frame rectangle matches the photo bounds at the same 5-pixel inset.
		   rects[6] = new RectF(5,5, 
				 telemetro.photoBitmap.getWidth() + 5, 
				 telemetro.photoBitmap.getHeight() + 5);
		   canvas.drawRoundRect(rects[6], (float)(telemetro.screenWidth)*0.01f, (float)(telemetro.screenWidth)*0.01f, this.framePaint);
	    }
	    
	    canvas.drawText("Distance", telemetro.screenWidth/3 * 2.5f, telemetro.screenHeight/3f, textPaint);
	    // Readouts are centered at 2.5/3 of the width, the middle of the right strip, e.g. x 900
	    // for width 1080; each value's baseline sits 2.2 label heights below its label.
	    canvas.drawText(formatValue(distanceValue / 100), telemetro.screenWidth/3 * 2.5f, telemetro.screenHeight/3f + textPaint.getTextSize() * 2.2f, valuePaint);
	    canvas.drawText("Altitude", telemetro.screenWidth/3 * 2.5f, telemetro.screenHeight/1.8f, textPaint);
	    canvas.drawText(formatValue((altitudeValue / 100)), telemetro.screenWidth/3 * 2.5f, telemetro.screenHeight/1.8f + textPaint.getTextSize() * 2.2f, valuePaint);
  }
}
