/*
 * Draws a bubble-level display on a Canvas from the angles and magnitude held by the shared level
 * object: a horizontal bar at the top and a circular target below it, with a bubble positioned by
 * pitch and roll. The paints, their shaders and pixelsPerDegree are built once in the constructor
 * from level.screenWidth, so the screen size must be set before construction. Each draw call reads
 * pitch, roll, magnitude and the screen size, shifts the canvas down before the circular part, and
 * keeps outOfRange from the previous call to choose whether the bubble sits in the bar or in the
 * circle.
 */
package it.softwares.atools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Disegna la mira del livello a sfere usando Canvas
 * Basato su schema di disegno Canvas con gradienti e cerchi concentrici
 */
public class BubbleLevelPainter {
    final level level;
    private Paint textPaint = null;
    private Paint bubblePaint = null;
    private Paint ringPaint = null;
    private Paint dotPaint = null;
    private Paint gridPaint = null;
    private Paint borderPaint = null;
    private Paint gradientPaint = null;

    private final int maxRange;
    private final int initX;
    private final int initY;
    float pitchOffset;

    /**
     * Pixels the bubble moves per degree of pitch or roll; fixed at construction.
     */
    final int pixelsPerDegree;
    /**
     * Kept between frames so the choice between bar and circle has hysteresis: it is set past 60
     * degrees of roll or below magnitude 4, and cleared under 25 degrees of roll or above
     * magnitude 8.
     */
    boolean outOfRange = false;

    public BubbleLevelPainter(level lvl, int startX, int startY) {
        this.level = lvl;
        this.initX = startX;
        this.initY = startY;
        this.maxRange = 50;
        // About 90% of half the width spread over 90 degrees, rounded: for a width of 1080, 1080 /
        // 2 / 90 = 6, and 6 * 0.9 + 0.5 = 5.9 floors to 5.
        this.pixelsPerDegree = (int) Math.floor(level.screenWidth / 2 / 90 * 0.9 + 0.5);

        // Gradiente radiale per l'anello esterno
        RadialGradient radialGradient = new RadialGradient(
            lvl.screenWidth / 2, lvl.screenWidth / 2,
            lvl.screenWidth / 2 * 0.9f,
            new int[]{0xDDEEEEEE, 0xDDBBBBBB, 0xDDF1F1F1},
            new float[]{0.88f, 0.93f, 1},
            Shader.TileMode.CLAMP
        );

        // Stroked at width 0.1W on the 0.4W-radius circle, so the band spans 0.35W to 0.45W; the
        // gradient's radius is 0.45W, so its stops at 0.88, 0.93 and 1 fall near 0.396W, 0.419W
        // and 0.45W, on the outer half of that band.
        gradientPaint = new Paint();
        gradientPaint.setColor(Color.argb(255, 180, 180, 180));
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setShader(radialGradient);
        gradientPaint.setTextAlign(Paint.Align.LEFT);
        gradientPaint.setStrokeWidth(lvl.screenWidth * 0.1f);
        gradientPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.argb(255, 33, 33, 33));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(43);
        textPaint.setTextAlign(Paint.Align.CENTER);

        bubblePaint = new Paint();
        bubblePaint.setColor(Color.argb(150, 248, 252, 197));
        bubblePaint.setAntiAlias(true);
        bubblePaint.setDither(true);

        ringPaint = new Paint();
        ringPaint.setColor(Color.argb(100, 147, 150, 40));
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);

        dotPaint = new Paint();
        dotPaint.setColor(Color.argb(220, 236, 247, 66));
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);

        gridPaint = new Paint();
        gridPaint.setColor(Color.YELLOW);
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint();
        borderPaint.setColor(Color.argb(150, 50, 50, 50));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void draw(Canvas canvas) {
        // With B = (H - W) / 3, the bar runs from 0.1W to 0.9W across and from 0.1B to B down; for
        // H = 1920 and W = 1080, B = 280 and the bar spans y 28 to 280.
        RectF barContainer = new RectF(
            level.screenWidth * 0.1f,
            (level.screenHeight - level.screenWidth) / 3 * 0.1f,
            level.screenWidth * 0.9f,
            (level.screenHeight - level.screenWidth) / 3
        );

        // The same rectangle is drawn three times: the stroked outline first, then two translucent
        // fills stacked on it.
        canvas.drawRoundRect(barContainer, 10, 10, borderPaint);
        canvas.drawRoundRect(barContainer, 10, 10, dotPaint);
        canvas.drawRoundRect(barContainer, 10, 10, ringPaint);

        // The two marks sit W/16 on either side of centre, so they are W/8 apart, which equals the
        // bubble's diameter; a centred bubble fits exactly between them.
        canvas.drawLine(
            level.screenWidth / 2 - level.screenWidth / 16,
            (level.screenHeight - level.screenWidth) / 3 * 0.1f,
            level.screenWidth / 2 - level.screenWidth / 16,
            (level.screenHeight - level.screenWidth) / 3,
            gridPaint
        );

        canvas.drawLine(
            level.screenWidth / 2 + level.screenWidth / 16,
            (level.screenHeight - level.screenWidth) / 3 * 0.1f,
            level.screenWidth / 2 + level.screenWidth / 16,
            (level.screenHeight - level.screenWidth) / 3,
            gridPaint
        );

        // The canvas is not restored afterwards, so every later y is measured from the bar's
        // bottom edge, and the circular target occupies a W-by-W square starting there.
        canvas.translate(0, (level.screenHeight - level.screenWidth) / 3);

        // The gradient band goes first, then two translucent fills of the same 0.4W disc layered
        // over it.
        canvas.drawCircle(
            level.screenWidth / 2,
            level.screenWidth / 2,
            level.screenWidth / 2 * 0.8f,
            gradientPaint
        );

        canvas.drawCircle(
            level.screenWidth / 2,
            level.screenWidth / 2,
            level.screenWidth / 2 * 0.8f,
            dotPaint
        );

        canvas.drawCircle(
            level.screenWidth / 2,
            level.screenWidth / 2,
            level.screenWidth / 2 * 0.8f,
            ringPaint
        );

        // Outline at 0.45W, the outer edge of the gradient band.
        canvas.drawCircle(
            level.screenWidth / 2,
            level.screenWidth / 2,
            level.screenWidth / 2 * 0.9f,
            borderPaint
        );

        pitchOffset = level.magnitude - level.roll;

        // Absolute pitch and roll are shown with one decimal, centre-aligned near the bottom-left
        // and bottom-right corners of the square.
        canvas.drawText(
            "X " + String.format("%.1f", Math.abs(level.pitch)),
            level.screenWidth * 0.1f,
            level.screenWidth * 0.9f,
            textPaint
        );

        canvas.drawText(
            "Y " + String.format("%.1f", Math.abs(level.roll)),
            level.screenWidth * 0.9f,
            level.screenWidth * 0.9f,
            textPaint
        );

        // Default is a faint orange (alpha 25). When roll is under 0.9 degrees, alpha = 255 -
        // |roll| * 255, so roll 0.5 gives 127; otherwise pitch is used the same way.
        bubblePaint.setColor(Color.argb(25, 255, 128, 0));

        if (Math.abs(level.roll) < 0.9) {
            bubblePaint.setColor(Color.argb((int) (255 - Math.abs(level.roll) * 255), 255, 128, 0));
        } else if (Math.abs(level.pitch) < 0.9) {
            bubblePaint.setColor(Color.argb((int) (255 - Math.abs(level.pitch) * 255), 255, 128, 0));
        }

        // When both angles are under 0.9, red replaces orange, with alpha 255 - 230 * |(pitch +
        // roll) / 2|; pitch 0.4 and roll 0.2 give 255 - 69 = 186.
        if (Math.abs(level.roll) < 0.9 && Math.abs(level.pitch) < 0.9) {
            bubblePaint.setColor(Color.argb(
                (int) (255 - 230 * Math.abs((level.pitch + level.roll) / 2)),
                255, 0, 0
            ));
        }

        if (Math.abs(level.roll) > 60 || level.magnitude < 4) {
            outOfRange = true;
        }

        if (outOfRange) {
            // Clearing here takes effect only on the next frame; this frame still draws the bubble
            // in the bar.
            if (Math.abs(level.roll) < 25 || level.magnitude > 8) {
                outOfRange = false;
            }

            // x = W/2 + pitch * pixelsPerDegree. y = 0.55B - B = -0.45B in the shifted frame,
            // which is 0.55B from the top, inside the bar; for B = 280 that is y 154.
            canvas.drawCircle(
                level.screenWidth / 2 - (-level.pitch * pixelsPerDegree),
                (level.screenHeight - level.screenWidth) / 3 * 0.55f - (level.screenHeight - level.screenWidth) / 3,
                level.screenWidth / 16,
                bubblePaint
            );

            // A smaller W/20 dot over the W/16 bubble gives it a bright core.
            canvas.drawCircle(
                level.screenWidth / 2 - (-level.pitch * pixelsPerDegree),
                (level.screenHeight - level.screenWidth) / 3 * 0.55f - (level.screenHeight - level.screenWidth) / 3,
                level.screenWidth / 20,
                dotPaint
            );
        } else {
            // Pitch moves the bubble across and roll moves it down from the centre of the square;
            // pitch 10 with 5 px per degree moves it 50 px right.
            canvas.drawCircle(
                level.screenWidth / 2 - (-level.pitch * pixelsPerDegree),
                level.screenWidth / 2 - (-level.roll * pixelsPerDegree),
                level.screenWidth / 16,
                bubblePaint
            );

            canvas.drawCircle(
                level.screenWidth / 2 - (-level.pitch * pixelsPerDegree),
                level.screenWidth / 2 - (-level.roll * pixelsPerDegree),
                level.screenWidth / 20,
                dotPaint
            );
        }

        // The crosshair and rings are drawn after the bubble so they stay visible over it.
        canvas.drawLine(
            level.screenWidth * 0.1f, level.screenWidth / 2,
            level.screenWidth * 0.9f, level.screenWidth / 2,
            gridPaint
        );

        canvas.drawLine(
            level.screenWidth / 2, level.screenWidth * 0.1f,
            level.screenWidth / 2, level.screenWidth * 0.9f,
            gridPaint
        );

        // An outlined centre ring of radius 0.07W, then grid rings at 0.18W, 0.29W and 0.4W,
        // spaced 0.11W apart; the last one matches the edge of the filled disc.
        canvas.drawCircle(
            level.screenWidth / 2, level.screenWidth / 2,
            level.screenWidth * 0.07f, borderPaint
        );

        canvas.drawCircle(
            level.screenWidth / 2, level.screenWidth / 2,
            level.screenWidth * 0.18f, gridPaint
        );

        canvas.drawCircle(
            level.screenWidth / 2, level.screenWidth / 2,
            level.screenWidth * 0.29f, gridPaint
        );

        canvas.drawCircle(
            level.screenWidth / 2, level.screenWidth / 2,
            level.screenWidth * 0.4f, gridPaint
        );
    }
}
