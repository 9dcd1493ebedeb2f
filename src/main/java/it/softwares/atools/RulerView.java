package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

/**
 * Draws the ruler's scales along the top and left edges and the distances between the two
 * touch points, which it also keeps in the activity's xText, yText and totalText for sharing.
 */
public class RulerView extends View {

	final righello owner;
	private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fixed sizes are in dp times density: 12 * density is 12 dp of text on any screen.
	 */
	private final float density;

	public RulerView(righello owner) {
		super(owner);
		this.owner = owner;
		density = owner.getResources().getDisplayMetrics().density;
		tickPaint.setColor(Color.BLACK);
		tickPaint.setStrokeWidth(1);
		tickPaint.setTextSize(12 * density);
		measurePaint.setColor(Color.rgb(200, 0, 0));
		measurePaint.setStrokeWidth(2 * density);
		measurePaint.setTextSize(20 * density);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(255, 236, 160));
		// The screen is measuredWidth x measuredHeight inches wide and high; the view spans it.
		float pxPerUnitX = getWidth() / (owner.measuredWidth * owner.unitFactor);
		float pxPerUnitY = getHeight() / (owner.measuredHeight * owner.unitFactor);

		// The offset in toff moves the scales' zero that many ticks (in offsetX/offsetY pixels)
		// away from the edges.
		int offset = 0;
		try {
			// Text that isn't an integer leaves the offset at 0.
			offset = Integer.parseInt(((EditText) owner.findViewById(R.id.toff)).getText().toString());
		} catch (Exception ignored) {
		}
		// Example: offset 3, 157.5 px per unit and tickSpacing 10 give 47 px.
		owner.offsetX = Math.round(offset * pxPerUnitX / owner.tickSpacing);
		owner.offsetY = Math.round(offset * pxPerUnitY / owner.tickSpacing);
		drawScale(canvas, pxPerUnitX, owner.offsetX, true);
		drawScale(canvas, pxPerUnitY, owner.offsetY, false);

		float[] a = owner.touchPoints[0];
		float[] b = owner.touchPoints[1];
		// Distances ignore the offset, since only the scales' zero moves. Absolute values make the
		// order of the two points irrelevant.
		float dx = Math.abs(b[0] - a[0]) / pxPerUnitX;
		float dy = Math.abs(b[1] - a[1]) / pxPerUnitY;
		// String.format uses the default locale, so the shared text may use a decimal comma.
		owner.xText = String.format("%.2f %s", dx, owner.unitLabel);
		owner.yText = String.format("%.2f %s", dy, owner.unitLabel);
		// Example: dx 3 and dy 4 give a total of 5.00.
		owner.totalText = String.format("%.2f %s", (float) Math.hypot(dx, dy), owner.unitLabel);

		canvas.drawCircle(a[0], a[1], 6 * density, measurePaint);
		canvas.drawCircle(b[0], b[1], 6 * density, measurePaint);
		// The X leg runs level with a to b's column. The Y leg then drops from that corner to b.
		canvas.drawLine(a[0], a[1], b[0], a[1], measurePaint);
		float textX = 48 * density;
		float textY = 64 * density;
		float line = 26 * density;
		canvas.drawText("X: " + owner.xText, textX, textY, measurePaint);
		// Below mode 2 only X shows. Mode 2 adds Y, and mode 3 also adds the diagonal and total.
		if (owner.mode >= 2) {
			canvas.drawLine(b[0], a[1], b[0], b[1], measurePaint);
			canvas.drawText("Y: " + owner.yText, textX, textY + line, measurePaint);
		}
		if (owner.mode == 3) {
			canvas.drawLine(a[0], a[1], b[0], b[1], measurePaint);
			canvas.drawText("Tot: " + owner.totalText, textX, textY + 2 * line, measurePaint);
		}
	}

	/** Ticks every 1/tickSpacing unit, longer each subdivisions ticks and longest, numbered, each unit. */
	private void drawScale(Canvas canvas, float pxPerUnit, int zero, boolean horizontal) {
		// zero is the pixel of tick 0. Ticks stop at the view's far edge.
		float length = horizontal ? getWidth() : getHeight();
		// Example: 157.5 px per unit and tickSpacing 10 give one tick every 15.75 px.
		float step = pxPerUnit / owner.tickSpacing;
		// step must be positive, or the loop never ends.
		for (int i = 0; zero + i * step <= length; i++) {
			float pos = zero + i * step;
			float tick = 8 * density;
			// The whole-unit test comes first, so a unit tick always gets the longest mark.
			if (i % owner.tickSpacing == 0) tick = 24 * density;
			else if (i % owner.subdivisions == 0) tick = 16 * density;
			if (horizontal) {
				canvas.drawLine(pos, 0, pos, tick, tickPaint);
				// Label 0 is skipped. Label n marks the nth whole unit from zero.
				if (i % owner.tickSpacing == 0 && i > 0) canvas.drawText("" + i / owner.tickSpacing, pos + 2, tick + 12 * density, tickPaint);
			} else {
				canvas.drawLine(0, pos, tick, pos, tickPaint);
				if (i % owner.tickSpacing == 0 && i > 0) canvas.drawText("" + i / owner.tickSpacing, tick + 2, pos + 4 * density, tickPaint);
			}
		}
	}
}
