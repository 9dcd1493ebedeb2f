/*
 * Draws the lux meter from the shared luxmeter object: a gradient panel, a needle whose position
 * grows with the square root of lux, the lux value, and a status line. The paints and rectangles
 * are built once from meter.width; draw then moves the needle rectangle and chooses the status
 * text from mode and the current index.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Disegna il luxmeter usando Canvas
 * Implementato con metodo standard Canvas con gradienti e forme personalizzate
 */
public class LuxMeterPainter {
    private Paint textPaint = null;
    private Paint barPaint = null;
    private Paint outlinePaint = null;
    private Paint valuePaint = null;
    private Paint unitPaint = null;
    private Paint gridPaint = null;

    final luxmeter meter;
    private final int maxRange;
    private final int initX;
    private final int initY;
    int needleOffset;
    /**
     * [0] is the full panel, [1] its upper band, and [2] the needle, 0.05W wide and a little
     * taller than the panel; the needle starts at x = 0.05W because needleOffset is still 0 here.
     */
    RectF[] rects;
    String statusText;

    public LuxMeterPainter(luxmeter lm, int startX, int startY) {
        this.meter = lm;
        this.initX = startX;
        this.initY = startY;
        this.maxRange = 50;

        // Rotating the local matrix by -90 degrees maps the gradient's end point (0, width) to
        // (width, 0), so the panel shades from black at the left to white at the right.
        Matrix transform = new Matrix();
        transform.setRotate(-90f, 0.0f, 0.0f);
        LinearGradient gradient = new LinearGradient(
            0, 0,
            0, lm.width,
            0xFF000000,
            0xFFFFFFFF,
            Shader.TileMode.CLAMP
        );

        gradient.setLocalMatrix(transform);

        textPaint = new Paint();
        // Despite its name, this paint fills the background panel with the gradient.
        textPaint.setShader(gradient);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.argb(180, 255, 240, 0));
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);
        valuePaint.setTextSize(lm.width / 10);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint();
        unitPaint.setColor(Color.argb(230, 95, 218, 67));
        unitPaint.setAntiAlias(true);
        unitPaint.setDither(true);
        unitPaint.setTextSize(lm.width / 20);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        gridPaint = new Paint();
        gridPaint.setColor(Color.argb(110, 50, 50, 50));
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);

        barPaint = new Paint();
        barPaint.setColor(0xFF00FF00);
        barPaint.setAntiAlias(true);
        barPaint.setDither(true);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.argb(130, 255, 90, 0));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);

        rects = new RectF[] {
            new RectF(
                lm.width * 0.05f, lm.width * 0.05f, lm.width * 0.95f, lm.width * 0.5f
            ),

            new RectF(
                lm.width * 0.05f, lm.width * 0.05f, lm.width * 0.95f, lm.width * 0.27f
            ),

            new RectF(
                lm.width * 0.05f + needleOffset,
                lm.width * 0.04f,
                lm.width * 0.10f + needleOffset,
                lm.width * 0.51f
            )
        };
    }

    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rects[0], 10, 10, textPaint);
        canvas.drawRoundRect(rects[1], 10, 10, gridPaint);

        // The offset is the rounded square root of lux times 5: lux 400 gives 100 px, and lux 1000
        // gives sqrt = 31.62, rounded to 32, so 160 px. It is capped at width - 30.
        needleOffset = (int) Math.floor(Math.sqrt(meter.lux) + 0.5) * 5;
        if (needleOffset > meter.width - 30) needleOffset = meter.width - 30;
        // offsetTo keeps the needle's size and top edge and moves only its left edge, changing the
        // rectangle in place on every frame.
        rects[2].offsetTo(meter.width * 0.05f + needleOffset, rects[2].top);

        canvas.drawRoundRect(rects[2], 10, 10, outlinePaint);

        // The baseline sits 1.1 text heights below 0.05W; for a width of 1000 the size is 100, so
        // the baseline is at 160.
        canvas.drawText(
            String.format("%.2f", meter.lux) + " lux",
            meter.width / 2,
            meter.width * 0.05f + valuePaint.getTextSize() * 1.1f,
            valuePaint
        );

        // In any other mode statusText keeps its value from the previous frame.
        if (meter.mode == 1) statusText = meter.labels[meter.labelIndex];
        else if (meter.mode == 2) statusText = meter.notes[meter.noteIndex];

        // Placed a further 1.3 unit-text heights down; for a width of 1000 that is 50 * 1.3 = 65,
        // so the baseline is at 225.
        canvas.drawText(
            statusText,
            meter.width / 2,
            meter.width * 0.05f + valuePaint.getTextSize() * 1.1f + unitPaint.getTextSize() * 1.3f,
            unitPaint
        );
    }
}
