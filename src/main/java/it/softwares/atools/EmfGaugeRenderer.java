/*
 * Draws an EMF gauge onto a Canvas from the shared emf state: the minimum and maximum readings as
 * text, a scrolling history graph in a lower panel, a half-circle scale labelled from -500 to 2500
 * mG, and needles for the current, minimum and maximum readings. The constructor builds the paints
 * and panel rectangles once, sized from gauge.screenWidth. draw reads currentValue, minValue,
 * maxValue and zeroOffset from the emf object on each call, and every value it shows is taken
 * relative to zeroOffset. Each draw call also appends one sample to history, so the graph advances
 * once per redraw.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class EmfGaugeRenderer
{
    final emf gauge;
    private Paint backgroundPaint = null;
    private Paint graphPaint = null;
    private Paint needlePaint = null;
    private Paint redTextPaint = null;
    private Paint blueTextPaint = null;
    private Paint tickPaint = null;
    private Paint centerPaint = null;
    private Paint titlePaint = null;
    private Paint scaleTextPaint = null;
    private Paint borderPaint = null;
    private final int viewWidth;
    private final int viewHeight;
    private final int maxPoints;
    float tickOffset = 0.0F;
    /**
     * Holds the most recent offset-corrected readings, oldest first. draw walks maxPoints * 2
     * entries, so maxPoints * 2 must not exceed 100.
     */
    final float[] history = new float[100];
    /**
     * Outer and inner rectangles of the graph panel, spanning 0.553 to 1.0 of the width
     * vertically. The inner one is inset by 0.002 of the width on every side, so the border paint
     * shows only as a thin rim around the background.
     */
    RectF[] bounds;

    public EmfGaugeRenderer(
            emf emfActivity, int screenWidth, int screenHeight)
    {
        gauge = emfActivity;
        viewWidth = screenWidth;
        viewHeight = screenHeight;
        maxPoints = 50;

        // >>>background >>>

        final Matrix localMatrix = new Matrix();
        localMatrix.setRotate(0, 0, 0);
        // Runs vertically from half the width down to the full width, which covers the graph
        // panel; CLAMP keeps the end colours beyond that range.
        LinearGradient gradient = new LinearGradient(
                0,
                gauge.screenWidth / 2,
                0,
                gauge.screenWidth,
                Color.argb(255, 220, 220, 220),
                Color.argb(255, 250, 250, 250),
                Shader.TileMode.CLAMP);
        gradient.setLocalMatrix(localMatrix);

        backgroundPaint = new Paint();
        backgroundPaint.setShader(gradient);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        // >>>graph >>>

        graphPaint = new Paint();
        graphPaint.setColor(Color.argb(255, 255, 50, 0));
        graphPaint.setAntiAlias(true);
        graphPaint.setDither(true);
        graphPaint.setStrokeWidth(1.3f);

        // >>>center >>>

        centerPaint = new Paint();
        centerPaint.setColor(Color.GREEN);
        centerPaint.setAntiAlias(true);
        centerPaint.setDither(true);

        // >>>needle >>>

        needlePaint = new Paint();
        needlePaint.setColor(Color.argb(150, 240, 250, 0));
        needlePaint.setAntiAlias(true);
        needlePaint.setDither(true);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setStrokeWidth(13.0f);

        // >>>red_text >>>

        redTextPaint = new Paint();
        redTextPaint.setColor(Color.argb(255, 255, 30, 30));
        redTextPaint.setAntiAlias(true);
        redTextPaint.setDither(true);
        // Text sizes follow the screen width, so labels keep their proportion on any display.
        redTextPaint.setTextSize(gauge.screenWidth / 21);
        redTextPaint.setTextAlign(Paint.Align.CENTER);
        redTextPaint.setStrokeWidth(1);

        // >>>blue_text >>>

        blueTextPaint = new Paint();
        blueTextPaint.setColor(Color.argb(255, 30, 30, 255));
        blueTextPaint.setAntiAlias(true);
        blueTextPaint.setDither(true);
        blueTextPaint.setTextSize(gauge.screenWidth / 21);
        blueTextPaint.setTextAlign(Paint.Align.CENTER);
        blueTextPaint.setStrokeWidth(1);

        // >>>tick >>>

        tickPaint = new Paint();
        tickPaint.setColor(Color.argb(255, 235, 235, 235));
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        tickPaint.setStrokeWidth(3);

        // >>>border >>>

        borderPaint = new Paint();
        borderPaint.setColor(Color.argb(255, 150, 150, 150));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeWidth(3);

        // >>>title >>>

        titlePaint = new Paint();
        titlePaint.setColor(Color.argb(255, 210, 210, 210));
        titlePaint.setAntiAlias(true);
        titlePaint.setDither(true);
        titlePaint.setTextSize(80);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        // >>>texts >>>

        scaleTextPaint = new Paint();
        scaleTextPaint.setColor(Color.argb(255, 200, 200, 200));
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setDither(true);
        scaleTextPaint.setTextSize(gauge.screenWidth / 24);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);

        // bounding box

        bounds = new RectF[] {
                new RectF(
                        gauge.screenWidth * 0.005f,
                        gauge.screenWidth * 0.553f,
                        gauge.screenWidth * 0.995f,
                        gauge.screenWidth),
                new RectF(
                        gauge.screenWidth * 0.007f,
                        gauge.screenWidth * 0.555f,
                        gauge.screenWidth * 0.993f,
                        gauge.screenWidth * 0.998f) };
    }


    public void draw(Canvas canvas)
    {
        float y2, y3;
        int i, j = 1;
        int k = 20;

        // Massimo

        canvas.drawText(String.format(
                        "%.0f",
                        (gauge.maxValue - gauge.zeroOffset)) + " mG",
                gauge.screenWidth * 0.85f,
                gauge.screenWidth * 0.05f,
                redTextPaint);

        // Minimo

        canvas.drawText(String.format(
                        "%.0f",
                        (gauge.minValue - gauge.zeroOffset)) + " mG",
                gauge.screenWidth * 0.15f,
                gauge.screenWidth * 0.05f,
                blueTextPaint);

        // bordi e sfondo

        canvas.drawRoundRect(
                bounds [0],
                gauge.screenWidth * 0.005f,
                gauge.screenWidth * 0.005f,
                borderPaint);

        // Drawn after the border rectangle so that it covers all of it except the rim.
        canvas.drawRoundRect(
                bounds [1],
                gauge.screenWidth * 0.005f,
                gauge.screenWidth * 0.005f,
                backgroundPaint);

        // grafico

	for (i = 0; i < maxPoints*2; i++)
	{
            // Shifts every sample one slot left and puts the newest reading in the last slot. The
            // read of history[i+1] is safe because that slot has not yet been overwritten in this
            // pass.
            if (i != maxPoints * 2 - 1)
                history[i] = history[i+1];
            else
                history[i] = gauge.currentValue - gauge.zeroOffset;

            // Skips zero and negative samples and the first slot, since each segment needs a
            // previous point.
            if (history[i] > 0 && i > 0)
            {
                // Maps mG upward from a baseline at 0.95 of the width, at 0.0001 of the width per
                // mG. With width 1000, a reading of 1000 gives y = 950 - 100 = 850.
                y2 = gauge.screenWidth * 0.95f +
                        history[i] * (-gauge.screenWidth * 0.0001f);

                y3 = gauge.screenWidth * 0.95f +
                        history[i-1] * (-gauge.screenWidth * 0.0001f);

                // Caps how high a point can go at 1.15 times half the width. With width 1000, that
                // cap is 575, which readings above 3750 reach.
                if (y2 < (gauge.screenWidth / 2) * 1.15f)
                    y2 = (gauge.screenWidth / 2) * 1.15f;

                if (y3 < (gauge.screenWidth / 2) * 1.15f)
                    y3 = (gauge.screenWidth / 2) * 1.15f;

                // Splits the width into 105 slots for 100 samples and adds a 0.03-width left
                // margin, so the last sample sits near 0.97 of the width.
                canvas.drawCircle(
                            (gauge.screenWidth / (maxPoints*2 +
                            maxPoints/10))*i + gauge.screenWidth * 0.03f,
                            y2,
                            (gauge.screenWidth / (maxPoints*2)) / 7,
                            graphPaint);

                canvas.drawLine(
                        (gauge.screenWidth / (maxPoints*2 + maxPoints/10 )) *
                                (i-1) + gauge.screenWidth * 0.03f,
                        y3,
                        (gauge.screenWidth / (maxPoints*2 + maxPoints/10 )) *
                                i + gauge.screenWidth * 0.03f,
                        y2,
                        graphPaint);
            }
        }

        // scala

	canvas.save();
	// Starts the scale pointing left of the dial centre, at (w/2, w/2).
	canvas.rotate(-90.0F, gauge.screenWidth / 2, gauge.screenWidth / 2);

	// 121 ticks at 1.5 degrees each sweep 180 degrees, with each tick worth 25 mG.
	for (i = 0; i < 121; i++)
	{
            tickPaint.setStrokeWidth(1.0F);
            tickOffset  = 0.1F;

            // j alternates, so odd ticks start at 0.12 and are shorter than even ticks at 0.1.
            if (j > 1)
            {
                tickOffset = 0.12F;
                j = 0;
            }

            j++;

            // Labels every 20th tick, starting at tick 0 because k starts at 20. Labels read i*25
            // - 500: tick 0 is -500, tick 20 is 0, and tick 120 is 2500. A labelled tick also gets
            // the longest line, at offset 0.05.
            if (k >= 20)
            {
                canvas.drawText(
                        "" + ((i * 25) - 500),
                        gauge.screenWidth / 2,
                        gauge.screenWidth/2 * 0.4f,
                        scaleTextPaint);
                tickOffset = 0.05f;
                k = 0;
            }

            k++;

            // Each tick runs from half-width times (0.1 + tickOffset) to 0.125 of the width above
            // centre. A larger offset therefore gives a shorter tick.
            canvas.drawLine(
                    gauge.screenWidth / 2,
                    gauge.screenWidth / 2 * (0.1f + tickOffset),
                    gauge.screenWidth / 2,
                    gauge.screenWidth / 2 * 0.25f,
                    tickPaint);

            canvas.rotate(1.5F, gauge.screenWidth / 2, gauge.screenWidth / 2);
        }

        // The needle stops at the scale end, 2500 mG above the zero offset; the shared
        // currentValue itself is left as is for the updater and the history.
        float currentValue = gauge.currentValue;
        if(currentValue >= 2500 + gauge.zeroOffset)
            currentValue = 2500 + gauge.zeroOffset;

        // Undoes the scale's rotations, so the needles below turn from the unrotated frame.
        canvas.restore();

        // lancetta

        canvas.rotate(
                (currentValue - gauge.zeroOffset) / 16.6666f - 60.0F,
                gauge.screenWidth / 2,
                gauge.screenWidth / 2);

        // The rotation above turns at 16.6666 mG per degree, minus 60 degrees. 0 mG gives -60
        // degrees, which lines up with the "0" label at tick 20, and 2500 mG gives +90 degrees at
        // the last tick.
        canvas.drawLine(
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.05f,
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.46f,
                needlePaint);

        // center; a reading below the zero offset counts as zero

        int level = Math.max(0, (int)(currentValue - gauge.zeroOffset));
        // Alpha and red rise with the level. 0 gives alpha 5 and red 130, and 2500 gives 255 for
        // both. The clamp above keeps both channels within 255.
        centerPaint.setColor(Color.argb(
                (level / 10) + 5,
                (level / 20) + 130,
                50,
                0));

        // Drawn at the rotation pivot, so the current rotation does not move it.
        canvas.drawCircle(
                gauge.screenWidth / 2,
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.04f,
                centerPaint);


        // Reverses the current-needle rotation so that the next needle starts from the unrotated
        // frame.
        canvas.rotate(
                -(currentValue - gauge.zeroOffset) / 16.6666f + 60.0F,
                gauge.screenWidth / 2,
                gauge.screenWidth / 2);

        // lancetta blu

        canvas.rotate(
                (gauge.minValue - gauge.zeroOffset) / 16.6666f - 60.0F,
                gauge.screenWidth / 2,
                gauge.screenWidth / 2);

        // The minimum needle uses the blue text paint with width 1, and its angle is not clamped
        // to the scale.
        canvas.drawLine(
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.05f,
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.46f,
                blueTextPaint);


        canvas.rotate(
                -(gauge.minValue - gauge.zeroOffset)
                        / 16.6666f + 60.0F,
                gauge.screenWidth / 2,
                gauge.screenWidth / 2);

        // lancetta rossa

        canvas.rotate(
                ((gauge.maxValue > 2500.0F + gauge.zeroOffset ?
                        2500.0F + gauge.zeroOffset :
                        gauge.maxValue) - gauge.zeroOffset ) /
                        16.6666f - 60.0F,
                gauge.screenWidth / 2,
                gauge.screenWidth / 2);

        // The maximum needle's angle is clamped to 2500 mG above the offset, like the current
        // needle.
        canvas.drawLine(
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.05f,
                gauge.screenWidth / 2,
                gauge.screenWidth * 0.46f,
                redTextPaint);
    }
}
