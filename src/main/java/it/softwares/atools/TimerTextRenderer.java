package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageButton;

/**
 * Draws one timer's remaining time as h/m/s digits with small unit letters, laid out from measured
 * text bounds.
 */
public class TimerTextRenderer {

	private Paint digitPaint = null;
	private Paint unitPaint = null;
	String labels[];
	final timer timer;
	final Rect bounds[] = { new Rect(), new Rect(), new Rect(), new Rect() };
	public TimerTextRenderer(timer timer1, int i, int j) {
		super();
		timer = timer1;

		digitPaint = new TimerDigitPaint(this, timer1);
		unitPaint = new TimerUnitPaint(this, timer1);
	}

	public void draw(Canvas canvas, int j) {
		digitPaint.getTextBounds("00.", 0, 3, bounds[0]);
		unitPaint.getTextBounds("h...", 0, 4, bounds[1]);
		digitWidth = digitPaint.measureText("0", 0, 1);

		// Starts the row left of centre by the width of three digit groups plus three unit groups,
		// divided by 2.15 rather than 2.
		startX = timer.width
				/ 2
				- (bounds[0].width() * 3 + bounds[1].width() * 3)
				/ 2.150F;

		baselineY = timer.viewHeight / 1.3F;

		// If the baseline sits within 50dp of the top once the digit width is subtracted, it is
		// pushed down by dividing by 0.8.
		if (baselineY - digitWidth < AppUtils.dpToPx(50F, timer.getApplicationContext()))
			baselineY /= .800F;
		
		// The digit color runs from red toward white as secondsLeft[j] rises; from 255 up it stays
		// pure white.
		if (timer.service.secondsLeft[j] < 255)
			digitPaint.setColor(Color.argb(255, 255, timer.service.secondsLeft[j],
					timer.service.secondsLeft[j]));
		else
			digitPaint.setColor(Color.argb(255, 255, 255, 255));
		
		// secondsLeft[j] is multiplied by 1000 before splitting; index 3 is drawn as hours, 2 as
		// minutes, 1 as seconds.
		labels = AppUtils.splitDuration(timer.service.secondsLeft[j] * 1000);
		canvas.drawText(timer.formatLabel(labels[3]), startX, baselineY, digitPaint);
		canvas.drawText("h", startX + bounds[0].width(), baselineY
				- digitWidth, unitPaint);
		canvas.drawText(timer.formatLabel(labels[2]), startX + bounds[0].width()
                + bounds[1].width(), baselineY, digitPaint);
		canvas.drawText("m", startX + 2F * bounds[0].width()
				+ bounds[1].width(), baselineY - digitWidth, unitPaint);
		canvas.drawText(timer.formatLabel(labels[1]), startX + 2F * bounds[0].width() + 2F * bounds[1].width(), baselineY, digitPaint);
		canvas.drawText("s", startX + 3F * bounds[0].width()
				+ 2F * bounds[1].width(), baselineY - digitWidth,
				unitPaint);
		
		// When states[j] is 1 and the count has reached 0, the row's fifth child button shows the
		// play icon again.
		if (timer.service.states[j] == 1 && timer.service.secondsLeft[j]==0) {
			ImageButton  b=((ImageButton)timer.rows[j].getChildAt(4));
			b.setImageResource(R.drawable.play);
		}
	}

	float digitWidth;
	float startX;
	float baselineY;

}
