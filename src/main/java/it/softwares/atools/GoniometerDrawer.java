/*
 * Draws a degree dial onto a canvas, with its pivot at the middle of the top edge (x = viewWidth /
 * 2, y = 0) and every radius scaled from half the view width, called r below. The constructor
 * builds the paints and the marker triangle once. On its first call, drawDial paints the static
 * rings into a cached bitmap and reuses that bitmap afterwards. On every call it draws a 10-degree
 * scale and a 45-degree scale rotated by goniometer.azimuth, up to two touch pointers with their
 * angles from the vertical, and the azimuth reading folded into 0–180. All other inputs are fields
 * on the goniometro object (viewWidth, viewHeight, azimuth, pointerCount, pointerPositions), read
 * fresh on each draw.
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

public class GoniometerDrawer {
    final goniometro goniometer;
    private Paint scalePaint;
    private Paint needlePaint;
    /**
     * Azimuth folded into 0–180 by drawDial, e.g. 350 becomes 10 and -30 becomes 30.
     */
    float displayedAngle;
    private Paint textPaint;
    private Paint ringPaint;
    private Paint bezelPaint;
    private Paint pivotPaint;
    /**
     * Holds the pivot dot, two thin rings and the bezel band, painted once on the first drawDial
     * call; sized from viewWidth and viewHeight as they were when this drawer was built.
     */
    private final Bitmap dialBitmap;
    private final int hintWidth;
    private final int hintHeight;
    private final int tickLimit;
    private Paint angleTextPaint;
    /**
     * Indexes 0–5 hold the three x,y vertex pairs of the marker triangle.
     */
    final float[] triangleCoords;
    final Path markerPath;
    /**
     * Copied from goniometer.azimuth at the start of each drawDial; lastRotation receives the same
     * value.
     */
    float rotation;
    float lastRotation;
    /**
     * True until the cached dial has been painted, which happens on the first drawDial call.
     */
    private boolean dialPending;
    final BitmapFactory.Options decodeOptions;

    public GoniometerDrawer(final goniometro _goniometro, final int hintWidth, final int hintHeight) {
        this.triangleCoords = new float[8];
        this.markerPath = new Path();
        this.decodeOptions = new BitmapFactory.Options();
        this.goniometer = _goniometro;
        this.textPaint = null;
        this.angleTextPaint = null;
        this.ringPaint = null;
        this.bezelPaint = null;
        this.pivotPaint = null;
        this.needlePaint = null;
        this.scalePaint = null;
        this.dialPending = true;
        this.rotation = this.goniometer.azimuth;
        // Bitmap is viewWidth wide and viewHeight tall; all geometry is centred at
        // (viewWidth/2, 0), the top edge.
        this.dialBitmap = Bitmap.createBitmap(
                this.goniometer.viewWidth,
                this.goniometer.viewHeight,
                Bitmap.Config.ARGB_8888);
        this.hintWidth = hintWidth;
        this.hintHeight = hintHeight;
        this.tickLimit = 50;

        // Initialize triangle pointer path
        this.triangleCoords[0] = this.goniometer.viewWidth / 2 * 0.97f;
        this.triangleCoords[1] = this.goniometer.viewWidth / 2 * 0.93f;
        this.triangleCoords[2] = this.goniometer.viewWidth / 2 * 1.03f;
        this.triangleCoords[3] = this.goniometer.viewWidth / 2 * 0.93f;
        this.triangleCoords[4] = this.goniometer.viewWidth / 2;
        this.triangleCoords[5] = this.goniometer.viewWidth / 2 * 0.88f;
        // The path is left open; needlePaint keeps the default fill style, which closes the shape
        // when drawDial draws it.
        this.markerPath.moveTo(this.triangleCoords[0], this.triangleCoords[1]);
        this.markerPath.lineTo(this.triangleCoords[2], this.triangleCoords[3]);
        this.markerPath.lineTo(this.triangleCoords[4], this.triangleCoords[5]);

        // Text paint
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.argb(255, 255, 255, 255));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setDither(true);
        // Integer division again: viewWidth = 1000 gives size 33. drawDial overrides this size on
        // every call.
        this.textPaint.setTextSize(this.goniometer.viewWidth / 30);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        // Angle display text paint
        this.angleTextPaint = new Paint();
        this.angleTextPaint.setColor(Color.argb(255, 255, 170, 0));
        this.angleTextPaint.setAntiAlias(true);
        this.angleTextPaint.setDither(true);
        this.angleTextPaint.setTextSize(this.goniometer.viewWidth / 8);
        this.angleTextPaint.setTextAlign(Paint.Align.CENTER);

        // Bezel gradient paint
        final RadialGradient bezelGradient = new RadialGradient(
                this.goniometer.viewWidth / 2, 0.0f,
                this.goniometer.viewWidth / 2 * 0.9f,
                new int[]{-573780788, -577794161, -577136231},
                new float[]{0.88f, 0.93f, 1.0f},
                Shader.TileMode.CLAMP);
        this.bezelPaint = new Paint();
        this.bezelPaint.setColor(Color.argb(255, 33, 33, 33));
        // With a shader set, the shader supplies the colour and the setColor above contributes
        // only its alpha.
        this.bezelPaint.setShader(bezelGradient);
        this.bezelPaint.setAntiAlias(true);
        this.bezelPaint.setDither(true);
        // A stroke of 0.05 × viewWidth equals 0.1r, so when drawn at radius 0.85r it fills exactly
        // the gap between the rings at 0.8r and 0.9r.
        this.bezelPaint.setStrokeWidth(this.goniometer.viewWidth * 0.05f);
        this.bezelPaint.setStyle(Paint.Style.STROKE);
        this.bezelPaint.setTextAlign(Paint.Align.CENTER);

        // Ring paint
        this.ringPaint = new Paint();
        this.ringPaint.setColor(Color.argb(255, 50, 50, 50));
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setDither(true);
        this.ringPaint.setTextAlign(Paint.Align.CENTER);
        this.ringPaint.setStrokeWidth(1.0f);
        this.ringPaint.setStyle(Paint.Style.STROKE);

        // Pivot (centre dot) paint
        this.pivotPaint = new Paint();
        this.pivotPaint.setColor(Color.argb(255, 188, 188, 188));
        this.pivotPaint.setAntiAlias(true);
        this.pivotPaint.setDither(true);

        // Needle paint
        this.needlePaint = new Paint();
        this.needlePaint.setColor(Color.argb(255, 255, 255, 0));
        this.needlePaint.setAntiAlias(true);
        this.needlePaint.setDither(true);
        this.needlePaint.setStrokeWidth(2.0f);

        // Scale line paint
        this.scalePaint = new Paint();
        this.scalePaint.setColor(Color.argb(255, 50, 50, 50));
        this.scalePaint.setAntiAlias(true);
        this.scalePaint.setDither(true);
        this.scalePaint.setStrokeWidth(3.0f);

        this.decodeOptions.inScaled = false;
        this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    public void drawDial(final Canvas canvas) {
        // Balanced by the restore after the 10-degree scale, so the rotations applied there do not
        // carry over into the 45-degree scale or the pointers.
        canvas.save();

        // On later calls the cached rings are blitted first, so the rotating scale and pointers
        // draw on top of them.
        if (!this.dialPending) {
            canvas.drawBitmap(this.dialBitmap, 0.0f, 0.0f, null);
        }

        this.rotation = this.goniometer.azimuth;
        this.lastRotation = this.rotation;

        // First call only: paints the pivot dot (0.04r), the rings at 0.9r and 0.8r and the bezel
        // at 0.85r into the bitmap, then blits it so the first frame matches later ones.
        if (this.dialPending) {
            final Canvas dialCanvas = new Canvas(this.dialBitmap);
            dialCanvas.drawCircle(
                    this.goniometer.viewWidth / 2, 0.0f,
                    this.goniometer.viewWidth / 2 * 0.04f,
                    this.pivotPaint);
            dialCanvas.drawCircle(
                    this.goniometer.viewWidth / 2, 0.0f,
                    this.goniometer.viewWidth / 2 * 0.9f,
                    this.ringPaint);
            dialCanvas.drawCircle(
                    this.goniometer.viewWidth / 2, 0.0f,
                    this.goniometer.viewWidth / 2 * 0.8f,
                    this.ringPaint);
            dialCanvas.drawCircle(
                    this.goniometer.viewWidth / 2, 0.0f,
                    this.goniometer.viewWidth / 2 * 0.85f,
                    this.bezelPaint);
            canvas.drawBitmap(this.dialBitmap, 0.0f, 0.0f, null);
            this.dialPending = false;
        }

        // Draw the outer degree scale (every 10 degrees, mirror 0-180)
        canvas.rotate(this.rotation, this.goniometer.viewWidth / 2, 0.0f);
        for (int i = 0; i < 36; ++i) {
            // Labels rise from 0 to 180 and then fall back: i = 19 gives 36 - 19 = 17, drawn as
            // 170, and i = 27 gives 9, drawn as 90.
            final int labelValue = (i > 18) ? Math.abs(i - 36) : i;
            if (i != 0) {
                canvas.rotate(-10.0f, this.goniometer.viewWidth / 2, 0.0f);
            }
            // Stroke width and text size are reset on every step because the highlighted branch
            // enlarges them.
            this.scalePaint.setStrokeWidth(1.0f);
            this.textPaint.setTextSize((float) (this.goniometer.viewWidth / 40));
            // Steps 0, 9, 18 and 27 are the 0, 90, 180 and 270 degree positions, labelled 0, 90,
            // 180 and 90.
            if (i == 0 || i == 27 || i == 18 || i == 9) {
                // Ticks at multiples of 90 degrees — red highlight
                this.scalePaint.setStrokeWidth(3.0f);
                this.textPaint.setTextSize((float) (this.goniometer.viewWidth / 15));
                this.textPaint.setColor(Color.argb(170, 255, 0, 0));
                canvas.drawText(String.valueOf(labelValue * 10),
                        this.goniometer.viewWidth / 2,
                        this.goniometer.viewWidth / 2 * 0.65f,
                        this.textPaint);
                // Every regular label is drawn in this grey. Step 0 is highlighted, so the grey is
                // set before the first regular label.
                this.textPaint.setColor(Color.argb(170, 30, 30, 30));
                if (i == 0) {
                    // The zero tick runs from 0.9r in to 0.2r, longer than the other highlighted
                    // ticks, which stop at 0.7r.
                    canvas.drawLine(this.goniometer.viewWidth / 2,
                            this.goniometer.viewWidth / 2 * 0.9f,
                            this.goniometer.viewWidth / 2,
                            0.2f * (this.goniometer.viewWidth / 2),
                            this.scalePaint);
                } else {
                    canvas.drawLine(this.goniometer.viewWidth / 2,
                            this.goniometer.viewWidth / 2 * 0.9f,
                            this.goniometer.viewWidth / 2,
                            0.7f * (this.goniometer.viewWidth / 2),
                            this.scalePaint);
                }
            } else {
                // Regular tick with degree label
                canvas.drawText(String.valueOf(labelValue * 10),
                        this.goniometer.viewWidth / 2,
                        this.goniometer.viewWidth / 2 * 0.7f,
                        this.textPaint);
                canvas.drawLine(this.goniometer.viewWidth / 2,
                        this.goniometer.viewWidth / 2 * 0.9f,
                        this.goniometer.viewWidth / 2,
                        0.8f * (this.goniometer.viewWidth / 2),
                        this.scalePaint);
            }
        }
        // The 45-degree labels and ticks below are drawn with these settings.
        this.scalePaint.setStrokeWidth(2.0f);
        this.textPaint.setTextSize((float) (this.goniometer.viewWidth / 15));
        this.textPaint.setColor(Color.argb(150, 40, 40, 40));
        canvas.restore();

        // Draw the inner 45-degree scale ticks
        canvas.save();
        // Starting 45 degrees ahead and rotating -90 before each draw places the four marks at
        // rotation - 45, -135, -225 and -315 degrees; their labels come out 45, 135, 135, 45.
        canvas.rotate(45.0f, this.goniometer.viewWidth / 2, 0.0f);
        canvas.rotate(this.rotation, this.goniometer.viewWidth / 2, 0.0f);
        for (int i = 1; i < 8; i += 2) {
            final int labelValue = (i > 4) ? Math.abs(i - 8) : i;
            canvas.rotate(-90.0f, this.goniometer.viewWidth / 2, 0.0f);
            canvas.drawText(String.valueOf(labelValue * 45),
                    this.goniometer.viewWidth / 2,
                    this.goniometer.viewWidth / 2 * 0.65f,
                    this.textPaint);
            canvas.drawLine(this.goniometer.viewWidth / 2,
                    this.goniometer.viewWidth / 2 * 0.9f,
                    this.goniometer.viewWidth / 2,
                    0.7f * (this.goniometer.viewWidth / 2),
                    this.scalePaint);
        }
        canvas.restore();

        // Draw needle(s) / pointer(s)
        this.scalePaint.setStrokeWidth(1.0f);
        // At most two pointers are drawn, even when pointerCount is higher; each gets a line from
        // the pivot and a dot of radius viewWidth / 50.
        for (int i = 0; i < this.goniometer.pointerCount && i <= 1; ++i) {
            canvas.drawLine(this.goniometer.viewWidth / 2, 0.0f,
                    this.goniometer.pointerPositions[i][0],
                    this.goniometer.pointerPositions[i][1],
                    this.needlePaint);
            canvas.drawCircle(
                    this.goniometer.pointerPositions[i][0],
                    this.goniometer.pointerPositions[i][1],
                    this.goniometer.viewWidth / 50,
                    this.needlePaint);

            // Calculate angle of each pointer from the vertical line through the pivot
            final float angle0 = (float) Math.toDegrees(Math.atan2(
                    Math.abs(this.goniometer.viewWidth / 2 - this.goniometer.pointerPositions[0][0]),
                    this.goniometer.pointerPositions[0][1]));
            final float angle1 = (float) Math.toDegrees(Math.atan2(
                    Math.abs(this.goniometer.viewWidth / 2 - this.goniometer.pointerPositions[1][0]),
                    this.goniometer.pointerPositions[1][1]));

            // With one pointer, its angle is written halfway between the vertical line and the
            // pointer, at 85% of the view height.
            if (i == 0 && this.goniometer.pointerCount == 1) {
                final String angleStr = String.format("%.1f", angle0);
                canvas.drawText(angleStr.concat(" "),
                        this.goniometer.viewWidth / 2 - (this.goniometer.viewWidth / 2
                                - this.goniometer.pointerPositions[0][0]) / 2.0f,
                        this.goniometer.viewHeight * 0.85f,
                        this.textPaint);
            }
            if (i == 1) {
                // With two pointers, the value shown is the sum of both angles from the vertical:
                // pointers at (400, 100) and (600, 100) each give 45, shown as 90.0. %.1f follows
                // the default locale, so the separator may be a comma.
                final String angleStr2 = String.format("%.1f", angle0 + angle1);
                canvas.drawText(angleStr2.concat(" "),
                        this.goniometer.viewWidth / 2,
                        this.goniometer.viewHeight * 0.88f,
                        this.textPaint);
            }
        }

        // Two pointers are joined by a thin line; a single pointer is joined to a fixed dot at
        // (viewWidth / 2, 0.75 × viewHeight).
        if (this.goniometer.pointerCount == 2) {
            canvas.drawLine(
                    this.goniometer.pointerPositions[0][0],
                    this.goniometer.pointerPositions[0][1],
                    this.goniometer.pointerPositions[1][0],
                    this.goniometer.pointerPositions[1][1],
                    this.scalePaint);
        } else if (this.goniometer.pointerCount == 1) {
            canvas.drawLine(
                    this.goniometer.pointerPositions[0][0],
                    this.goniometer.pointerPositions[0][1],
                    this.goniometer.viewWidth / 2,
                    0.75f * this.goniometer.viewHeight,
                    this.scalePaint);
            canvas.drawCircle(
                    this.goniometer.viewWidth / 2,
                    this.goniometer.viewHeight * 0.75f,
                    this.goniometer.viewWidth / 50,
                    this.needlePaint);
        }

        // Always-visible vertical reference line
        canvas.drawLine(
                this.goniometer.viewWidth / 2, 0.0f,
                this.goniometer.viewWidth / 2, this.goniometer.viewHeight,
                this.needlePaint);

        // Arrow marker on the scale
        canvas.drawPath(this.markerPath, this.needlePaint);

        // Calculate azimuth heading display
        if (this.goniometer.azimuth > 180.0f) {
            // Readings above 180 are mirrored, so 350 shows as 10.
            this.displayedAngle = Math.abs(this.goniometer.azimuth - 360.0f);
        } else {
            // Other readings show their magnitude, so -30 shows as 30.
            this.displayedAngle = Math.abs(this.goniometer.azimuth);
        }

        // Display the azimuth reading
        final String angleStr = String.format("%.1f", this.displayedAngle);
        // Drawn last, so the reading sits above all the scale and pointer strokes, at one fifth of
        // the view height.
        canvas.drawText(angleStr.concat(" "),
                this.goniometer.viewWidth / 2,
                this.goniometer.viewHeight / 5,
                this.angleTextPaint);
    }
}
