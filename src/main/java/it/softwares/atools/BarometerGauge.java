/*
 * Draws a barometer face on a canvas, with every size a fraction of activity.screenWidth: a main
 * pressure dial, weather icons placed from altitude, two small altitude dials and a small bottom
 * dial. The constructor builds the paints, needle paths and icon bitmaps once. Each draw call
 * pushes activity.pressure into pressureHistory, smooths it over the last 8 samples and turns the
 * result into needle rotations about the dial centres. draw reads altitude, metric, pressure and
 * providerName from the activity and decrements its counter; BarometerView calls draw from onDraw.
 */
package it.softwares.atools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class BarometerGauge {
	
    final barometer activity;
    private Paint backgroundPaint = null;
    private Paint needlePaint = null;
    private Paint tickPaint = null;
    private Paint scalePaint = null;
    private Paint titlePaint = null;
    private Paint valuePaint = null;
    private Paint subValuePaint = null;
    private Paint accentPaint = null;
    private Paint labelPaint = null;
    private Paint ringPaint = null;
    float scale = 1;
    /**
     * Raw list of recent readings. draw casts the entries back to Float, so only boxed floats may
     * be added. Each draw adds one entry and, once the size passes 8, removes the oldest, so the
     * list holds at most 8 entries between draws.
     */
    ArrayList pressureHistory = new ArrayList();
    private final int mode;
    private float pressureSum = 0;
    /**
     * Mean of the last 8 readings. It stays 0 until the ninth draw, and draw substitutes 0.1 while
     * it is 0.
     */
    private float averagePressure = 0;
    /**
     * Rotation in degrees added to the weather-icon arc. It keeps 250 until a draw sees a nonzero
     * altitude. After that it keeps the last computed value, even if altitude returns to 0.
     */
    private float dialOffset = 250;
    
    String unit = "meters"; 
    private final int minValue;
    private final int maxValue;
    /**
     * Needle outlines in unrotated screen coordinates. Each is a thin triangle with its base just
     * above the centre (screenWidth/2, screenWidth/2) and its tip below it, so with no rotation it
     * points straight down. draw rotates the canvas before filling them, and translates it first
     * for the small dials.
     */
    Path pressureNeedle;
    Path altitudeNeedle;
    Path trendNeedle;
    Bitmap sunnyIcon, smoothIcon, rainIcon, gpsIcon, networkIcon;

    public BarometerGauge(final barometer activity, final int index, int mode) {
        this.minValue = 0;
        this.maxValue = 50;
        this.activity = activity;
        this.mode = mode;
        this.labelPaint = new Paint();
        this.labelPaint.setColor(Color.argb(255, 100, 100, 100));
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setDither(true);
        this.labelPaint.setTextSize(this.activity.screenWidth / 33);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.argb(255, 230, 230, 230));
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setDither(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.needlePaint = new Paint();
        this.needlePaint.setColor(Color.argb(255, 30, 30, 30));
        this.needlePaint.setAntiAlias(true);
        this.needlePaint.setDither(true);
        this.needlePaint.setStyle(Paint.Style.FILL);

        this.tickPaint = new Paint();
        this.tickPaint.setColor(Color.argb(255, 30, 30, 30));
        this.tickPaint.setAntiAlias(true);
        this.tickPaint.setDither(true);
        this.tickPaint.setStrokeWidth(this.activity.screenWidth * 0.0015f);
        this.tickPaint.setStyle(Paint.Style.STROKE);

        this.scalePaint = new Paint();
        this.scalePaint.setColor(Color.argb(255, 50, 50, 50));
        this.scalePaint.setAntiAlias(true);
        this.scalePaint.setDither(true);
        this.scalePaint.setTextSize(this.activity.screenWidth / 30);
        this.scalePaint.setTextAlign(Paint.Align.CENTER);

        this.titlePaint = new Paint();
        this.titlePaint.setColor(Color.argb(255, 100, 100, 100));
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setDither(true);
        this.titlePaint.setTextSize(this.activity.screenWidth /26);
        this.titlePaint.setTextAlign(Paint.Align.CENTER);

        this.valuePaint = new Paint();
        this.valuePaint.setColor(Color.argb(255, 60, 60, 60));
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setDither(true);
        this.valuePaint.setTextSize(this.activity.screenWidth / 13);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);

        this.subValuePaint = new Paint();
        this.subValuePaint.setColor(Color.argb(255, 60, 60, 60));
        this.subValuePaint.setAntiAlias(true);
        this.subValuePaint.setDither(true);
        this.subValuePaint.setTextSize(this.activity.screenWidth / 23);
        this.subValuePaint.setTextAlign(Paint.Align.CENTER);

        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.argb(110, 50, 50, 50));
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setDither(true);

        this.accentPaint = new Paint();
        this.accentPaint.setColor(Color.argb(130, 255, 90, 0));
        this.accentPaint.setAntiAlias(true);
        this.accentPaint.setDither(true);
        
        scale = (950f) / (this.activity.screenWidth * 0.9f);
        
        pressureNeedle = new Path();
        pressureNeedle.moveTo(this.activity.screenWidth / 2 - this.activity.screenWidth * 0.01f, this.activity.screenWidth / 2.5f);
        pressureNeedle.lineTo(this.activity.screenWidth / 2 + this.activity.screenWidth * 0.01f, this.activity.screenWidth / 2.5f);
        pressureNeedle.lineTo(this.activity.screenWidth / 2, this.activity.screenWidth - this.activity.screenWidth * 0.05f);
        pressureNeedle.close();
        
        altitudeNeedle= new Path();
        altitudeNeedle.moveTo(this.activity.screenWidth / 2 - this.activity.screenWidth * 0.005f, this.activity.screenWidth * 0.43f);
        altitudeNeedle.lineTo(this.activity.screenWidth / 2 + this.activity.screenWidth * 0.005f, this.activity.screenWidth * 0.43f);
        altitudeNeedle.lineTo(this.activity.screenWidth / 2, this.activity.screenWidth / 2.0f + this.activity.screenWidth / 5.0f * 0.95f);
        altitudeNeedle.close(); 
        
        trendNeedle= new Path();
        trendNeedle.moveTo(this.activity.screenWidth / 2 - this.activity.screenWidth * 0.006f, this.activity.screenWidth * 0.46f);
        trendNeedle.lineTo(this.activity.screenWidth / 2 + this.activity.screenWidth * 0.006f, this.activity.screenWidth * 0.46f);
        trendNeedle.lineTo(this.activity.screenWidth / 2, this.activity.screenWidth / 2.0f + this.activity.screenWidth / 7.0f * 0.95f);
        trendNeedle.close();        

        // Each drawable is cast to BitmapDrawable, so these resources must decode to bitmaps or
        // the constructor throws ClassCastException.
        sunnyIcon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.bar_sunny)).getBitmap();
        smoothIcon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.bar_smooth)).getBitmap();
        rainIcon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.bar_rain)).getBitmap();
        gpsIcon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.gps)).getBitmap();
        networkIcon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.net)).getBitmap();
        
        // Unit text follows metric: "meters" when it is set, "feets" otherwise.
        if (!activity.metric){
        	unit = "feets";
        }

    }

    /**
     * Every call counts as a new sample, even if the reading has not changed, so the smoothing
     * window is the last 8 draws rather than the last 8 sensor events. Each call also changes
     * dialOffset and activity.counter.
     */
    public void draw(Canvas canvas) {

    	pressureHistory.add (activity.pressure);
    	// With 9 entries the loop sums the newest 8 (indices size-1 down to size-8), divides by 8,
    	// resets the sum and drops index 0. For readings 1000 to 1008 in order, the sum is
    	// 1001+...+1008 = 8036 and the average is 1004.5.
    	if (pressureHistory.size()>8){
    		int samples = 8;
    		for (int i  = 0; i < samples; i++){
    			pressureSum = pressureSum + (Float)pressureHistory.get(pressureHistory.size() - i - 1);
    		}
    		averagePressure = pressureSum / samples;
    		pressureSum = 0;
    		pressureHistory.remove(0);
    	}
    	
    	// Until the ninth draw averagePressure is 0, so the needles start from 0.1 instead.
    	if (averagePressure == 0){
    		averagePressure = 0.1f;
    	}
    	
    	// Difference from standard atmosphere (1013.25 hPa), scaled by 9.87. An average of 1003.25
    	// gives 10 × 9.87 = 98.7, which is printed under the left small dial.
    	float smallPressure = SensorManager.PRESSURE_STANDARD_ATMOSPHERE - averagePressure;
    	smallPressure = smallPressure * 9.87f;

    	
    	// dialOffset is recomputed only while altitude is nonzero. The metric branch gives
    	// (1013.25 − altitude/9.87 − 500)/2, so 987 gives (1013.25 − 100 − 500)/2 ≈ 206.6.
    	if (activity.altitude != 0){
    		if (activity.metric){
    			dialOffset = (float) ((((SensorManager.PRESSURE_STANDARD_ATMOSPHERE - (float) activity.altitude/9.87f) - 500)));
    			dialOffset = (float) (dialOffset/2);
    		}else{
	    		// The altitude is first divided by 3.2808 to turn feet into meters, then goes
	    		// through the same formula as the metric branch.
	    		dialOffset = (float) (((SensorManager.PRESSURE_STANDARD_ATMOSPHERE - (((float) activity.altitude/3.2808f)/9.87f)) - 500));
	    		dialOffset = (float) (dialOffset/2);
    		}
    	}    	    	    

        canvas.save();

        // Dial face: a filled circle of radius 0.475 × screenWidth about (screenWidth/2,
        // screenWidth/2), the centre every rotation below uses.
        canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, this.activity.screenWidth / 2 * 0.95f, this.backgroundPaint);

        // The large readout prints activity.pressure directly, not the smoothed average.
        canvas.drawText(String.format("%.1f", activity.pressure), (int)this.activity.screenWidth / 2,this.activity.screenWidth * 0.93f, this.valuePaint);
       
        
        canvas.save();

        // The main scale puts value v at 210 + (v − 500)/2 degrees clockwise from the top. Once
        // dialOffset has been computed, −190 + dialOffset places the rain icon 40 degrees (80 hPa
        // of scale) before the altitude-adjusted standard pressure. The +23 and +25 steps then put
        // the smooth and sunny icons at 34 hPa below and 16 hPa above it. Each icon's left edge
        // sits on the radius.
        canvas.rotate(-190 + dialOffset, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
        
        Bitmap b = rainIcon.copy(Bitmap.Config.ARGB_8888, true);
        canvas.drawBitmap(b, this.activity.screenWidth / 2, this.activity.screenWidth * 0.15f, null);
        canvas.rotate(23, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
        b = smoothIcon.copy(Bitmap.Config.ARGB_8888, true);
        canvas.drawBitmap(b, this.activity.screenWidth / 2, this.activity.screenWidth * 0.15f, null);
        canvas.rotate(25, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
        b = sunnyIcon.copy(Bitmap.Config.ARGB_8888, true);
        canvas.drawBitmap(b, this.activity.screenWidth / 2, this.activity.screenWidth * 0.15f, null);

            canvas.restore();
            canvas.save();

            // The provider badge in the top-left corner shows only while activity.counter is
            // positive. Each frame that draws it decrements counter, so a counter of N shows the
            // badge for N frames. matches requires the whole name to equal gps or network.
            if(activity.providerName != null){            	
                if(activity.providerName.matches("gps") && activity.counter > 0){
                	b = this.gpsIcon.copy(Bitmap.Config.ARGB_8888, true);
                	canvas.drawBitmap(b, this.activity.screenWidth * 0.03f, this.activity.screenWidth * 0.03f, null);
                	activity.counter--;
                }else if(activity.providerName.matches("network") && activity.counter > 0){
                	b = this.networkIcon.copy(Bitmap.Config.ARGB_8888, true);
                    canvas.drawBitmap(b, this.activity.screenWidth * 0.03f, this.activity.screenWidth * 0.03f, null);
                	activity.counter--;
                }
            }
            canvas.restore();

            canvas.save();

            // Main scale: the 210 degree turn puts the first tick, labelled 500, 210 degrees
            // clockwise from the top. Each of the 241 ticks advances 1.25 degrees. Because counter
            // starts at 10, ticks 0, 10, ..., 240 are long and labelled, stepping by 25, so 25
            // labels run from 500 to 1100 over 300 degrees.
            int baroValue = 500;
            int counter = 10;
            
            canvas.rotate(210, this.activity.screenWidth / 2, this.activity.screenWidth / 2); 
                int j;
                j = 0;
                while(j<241){
                	if(counter == 10){
                        canvas.drawLine(this.activity.screenWidth / 2, 0.025f * this.activity.screenWidth, this.activity.screenWidth / 2, 0.065f * this.activity.screenWidth, this.tickPaint);
                        canvas.drawText("" + baroValue, ((float)this.activity.screenWidth / 2), this.activity.screenWidth * 0.095f, this.scalePaint);
                        baroValue += 25;
                        counter = 0;
                	}else{
                        canvas.drawLine(this.activity.screenWidth / 2, 0.025f * this.activity.screenWidth, this.activity.screenWidth / 2, 0.05f * this.activity.screenWidth, this.tickPaint);
                    }
                	counter ++;
                    canvas.rotate(1.25f, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
                    j++;
                }
         
            
            canvas.restore();
            canvas.save();
            
            // Left small dial: shifted a quarter width left and two thirds of a width down, with
            // radius screenWidth/5. Its value text sits at y = 0.3 × screenWidth × 2.05 ≈ 0.615 ×
            // screenWidth in the shifted frame.
            canvas.translate(-this.activity.screenWidth / 4, this.activity.screenWidth / 1.5f);
            
            canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, this.activity.screenWidth / 5, this.backgroundPaint);
            canvas.drawText(String.format("%.1f", smallPressure), (int)this.activity.screenWidth / 2,(this.activity.screenWidth/2 - this.activity.screenWidth / 5) * 2.05f, this.subValuePaint);

            // The 180 degree turn puts the first tick, and so the label 0, at the bottom, where an
            // unrotated needle points.
            canvas.rotate(180, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            
            baroValue = 0;
            counter = 10;
            
                j = 0;
                // 100 ticks of 3.6 degrees make one full turn, with labels 0 to 90 on every tenth
                // tick, so the dial covers 100 units per revolution.
                while(j<100){
                	if(counter == 10){
                        canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5,  this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5 * 0.9f, this.tickPaint);
                        canvas.drawText("" + baroValue, ((float)this.activity.screenWidth / 2), this.activity.screenWidth/2 - this.activity.screenWidth / 5 * 0.76f, this.scalePaint);
                        baroValue += 10;
                        counter = 0;
                	}else{
                        canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5, this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5*0.95f, this.tickPaint);
                    }
                	counter ++;
                    canvas.rotate(3.6f, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
                    j++;
                
                }
            
            
            
            canvas.restore();           
            canvas.save();
            
            // Right small dial: a mirror of the left one, a quarter width to the right. Its text
            // prints activity.altitude directly.
            canvas.translate(this.activity.screenWidth / 4, this.activity.screenWidth / 1.5f);
            
            canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, this.activity.screenWidth / 5, this.backgroundPaint);
            canvas.drawText(String.format("%.1f", activity.altitude), (int)this.activity.screenWidth / 2,(this.activity.screenWidth/2 - this.activity.screenWidth / 5) * 2.05f, this.subValuePaint);

            canvas.rotate(180, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            
            baroValue = 0;
            counter = 10;
            
                j = 0;
                // Same 100-unit scale as the left dial.
                while(j<100){
                	if(counter == 10){
                        canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5,  this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5 * 0.9f, this.tickPaint);
                        canvas.drawText("" + baroValue, ((float)this.activity.screenWidth / 2), this.activity.screenWidth/2 - this.activity.screenWidth / 5 * 0.76f, this.scalePaint);
                        baroValue += 10;
                        counter = 0;
                	}else{
                        canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5, this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 5*0.95f, this.tickPaint);
                    }
                	counter ++;
                    canvas.rotate(3.6f, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
                    j++;
                
                }
            
            
            
            canvas.restore();  
            canvas.save();
            // Bottom small dial, shifted 0.2 × screenWidth down and drawn with no face circle of
            // its own.
            canvas.translate(0, this.activity.screenWidth*0.2f);
            
            canvas.rotate(180, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            
            baroValue = 0;
            counter = 10;
            
                j = 0;
                // 50 ticks of 7.2 degrees make a full turn, with every tenth tick labelled 0, 5,
                // 10, 15, 20, so one revolution is 25 units. Among the other ticks, even ones are
                // drawn longer than odd ones.
                while(j<50){
                	if(counter == 10){
                        canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 7,  this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 7 * 0.9f, this.tickPaint);
                        canvas.drawText("" + baroValue, ((float)this.activity.screenWidth / 2), this.activity.screenWidth/2 - this.activity.screenWidth / 7 * 0.68f, this.scalePaint);
                        baroValue += 5;
                        counter = 0;
                	}else if(counter%2 == 0){
                        canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 7, this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 7*0.95f, this.tickPaint);
                    }else{
                    	canvas.drawLine(this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 7, this.activity.screenWidth / 2, this.activity.screenWidth/2 - this.activity.screenWidth / 7*0.97f, this.tickPaint);
                    }
                	counter ++;
                    canvas.rotate(7.2f, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
                    j++;
                
                }
            
            canvas.restore();

            canvas.save();
            canvas.drawText("PRESSURE", (int)this.activity.screenWidth / 2,this.activity.screenWidth/2.7f,  this.titlePaint);
            canvas.drawText("Millibar/hPa", (int)this.activity.screenWidth / 2,this.activity.screenWidth/2.7f + this.labelPaint.getTextSize()*1.2f, this.titlePaint);
            // The needle points down (180 degrees) before rotating, so 30 + (avg − 500)/2 lands it
            // at 210 + (avg − 500)/2, the angle the scale gives that value. For 1013 hPa the
            // rotation is 30 + 256.5 = 286.5 degrees.
            canvas.rotate(30 + (averagePressure - 500)/2, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            canvas.drawPath(this.pressureNeedle, this.needlePaint);
            canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, (this.activity.screenWidth / 2) * 0.035f, this.needlePaint);
            canvas.restore();
            
            canvas.save();
            
            canvas.translate(-this.activity.screenWidth / 4, this.activity.screenWidth / 1.5f);
            
            canvas.drawText("ALTITUDE", this.activity.screenWidth / 2,this.activity.screenWidth / 2 - this.activity.screenWidth / 10,  this.labelPaint);
            canvas.drawText("PRESSURE - meters", this.activity.screenWidth / 2,this.activity.screenWidth / 2 - this.activity.screenWidth / 10 + this.labelPaint.getTextSize()*1.2f, this.labelPaint);
            // Turns 3.6 degrees per unit of smallPressure, so the needle reads smallPressure
            // modulo 100 on its 0–100 dial; 98.7 sits just short of 0.
            canvas.rotate(3.6f*smallPressure, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            canvas.drawPath(this.altitudeNeedle, this.needlePaint);
            canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, (this.activity.screenWidth / 2) * 0.025f, this.needlePaint);
            
            canvas.restore();
            
            canvas.save();
            
            canvas.translate(this.activity.screenWidth / 4, this.activity.screenWidth / 1.5f);
            
            canvas.drawText("ALTITUDE", this.activity.screenWidth / 2,this.activity.screenWidth / 2 - this.activity.screenWidth / 10,  this.labelPaint);
            canvas.drawText("GPS - meters", this.activity.screenWidth / 2,this.activity.screenWidth / 2 - this.activity.screenWidth / 10 + this.labelPaint.getTextSize()*1.2f, this.labelPaint);            
            // Reads activity.altitude modulo 100 the same way: 250 turns 900 degrees and points at
            // 50.
            canvas.rotate((float)activity.altitude*3.6f, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            canvas.drawPath(this.altitudeNeedle, this.needlePaint);
            canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, (this.activity.screenWidth / 2) * 0.025f, this.needlePaint);
            
            canvas.restore();
            
            canvas.save();
            
            canvas.translate(0, this.activity.screenWidth*0.2f);
            
            // Turns 14.4 degrees (360/25) per hPa of the average, so the needle shows average
            // pressure modulo 25. For 1013 the rotation is 14587.2 degrees, which is 187.2, the
            // position of 13.
            canvas.rotate((float)averagePressure*14.4f, this.activity.screenWidth / 2, this.activity.screenWidth / 2);
            canvas.drawPath(this.trendNeedle, this.needlePaint);
            canvas.drawCircle(this.activity.screenWidth / 2, this.activity.screenWidth / 2, (this.activity.screenWidth / 2) * 0.02f, this.needlePaint);
            
            canvas.restore();            
            
            canvas.save();
      
    }

}
