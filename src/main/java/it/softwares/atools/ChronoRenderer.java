/*
 * Draws the stopwatch readout onto a canvas. The owner's time text, four fields such as "01 . 02 .
 * 03 . 45", is split on the dots, and each field is drawn centred in one quarter of the screen
 * width, with a small unit letter before each of the first three. The digits are drawn twice:
 * first with the filled digit paint, then with the stroke outline paint over the same text. Digit
 * text sizes are recomputed from the owner's screen width and tablet flag on every draw.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ChronoRenderer {
	final chrono   owner;

	private Paint  unitPaint               = null;
	private Paint  digitPaint              = null;
	private Paint  outlinePaint            = null;
	private Paint  spacerPaint             = null;

    Rect           digitBounds[]           = {
    		new Rect(), 
    		new Rect(), 
    		new Rect(), 
    		new Rect()};

    float          digitWidth              = 0;
    float          spacing                 = 0;
	float          baseline                = 0;
	
	public ChronoRenderer(chrono c, int width, int height) {
		this.owner                = c;
				
		this.unitPaint            = new UnitPaint(this, owner);
		this.digitPaint           = new DigitPaint(this, owner);
		this.outlinePaint         = new OutlinePaint(this, owner);
		
	}

	public void drawTime(Canvas canvas) {
		// Tablets use a sixteenth of the screen width as the digit size and phones an eighth: 720
		// px wide gives 45 px on a tablet and 90 px on a phone.
		if (owner.tablet) {
			digitPaint.setTextSize(owner.screenWidth / 16);
			outlinePaint.setTextSize(owner.screenWidth / 16);
		} else {
			digitPaint.setTextSize(owner.screenWidth / 8);
			outlinePaint.setTextSize(owner.screenWidth / 8);						
		}

		digitWidth                 = digitPaint.measureText("0", 0, 1);
		// The baseline sits below the middle of the render height by the width of a "0" divided by
		// 1.55, about two thirds of one digit width.
		baseline                   = (float) ((owner.renderHeight / 2) + (digitWidth / 1.55f));		
		
		String[] segs              = null;
		
		// Any exception, such as time text with fewer than four dot-separated fields, ends the
		// draw silently and keeps whatever was already drawn.
		try {	
			segs = owner.timeText.split("\\.");
			
			// halfWidth is half of one quarter-column. On a 720 px screen the groups are centred
			// at 90, 270, 450 and 630, and each unit letter sits 1.65 × 90 ≈ 148 px left of its
			// column end (x ≈ 32, 212, 392).
			int halfWidth = owner.screenWidth / 4 / 2;
			canvas.drawText("h", owner.screenWidth / 4 - halfWidth * 1.65f, baseline, unitPaint);
			canvas.drawText( segs[0].trim(), owner.screenWidth / 4 - halfWidth, baseline, digitPaint);
			canvas.drawText( segs[0].trim(), owner.screenWidth / 4 - halfWidth, baseline, outlinePaint);
			
			canvas.drawText("m", owner.screenWidth / 4 * 2 - halfWidth * 1.65f, baseline, unitPaint);
			canvas.drawText( segs[1].trim(), owner.screenWidth / 4 * 2 - halfWidth, baseline, digitPaint);
			canvas.drawText( segs[1].trim(), owner.screenWidth / 4 * 2 - halfWidth, baseline, outlinePaint);
			
			canvas.drawText("s", owner.screenWidth / 4 * 3 - halfWidth * 1.65f, baseline, unitPaint);
			canvas.drawText( segs[2].trim(), owner.screenWidth / 4 * 3 - halfWidth, baseline, digitPaint);
			canvas.drawText( segs[2].trim(), owner.screenWidth / 4 * 3 - halfWidth, baseline, outlinePaint);			
			canvas.drawText( segs[3].trim(), owner.screenWidth - halfWidth, baseline, digitPaint);
			canvas.drawText( segs[3].trim(), owner.screenWidth - halfWidth, baseline, outlinePaint);
			
		} catch (Exception x){
			
		}
		
	}
}
