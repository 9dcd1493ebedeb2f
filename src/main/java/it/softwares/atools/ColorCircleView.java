/*
 * Draws a hue ring, shaded dark toward its inner edge, around a disc filled with the current
 * colour, all centred on the view. Presses and drags on the ring set the disc's colour from the
 * touch angle and distance. A press that starts and ends inside the disc passes that colour to
 * listener.onIndexSelected. The inCenter flag, set on press and cleared on release, links the two
 * halves of that tap.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the ring gives the hue by its angle and the brightness by the distance from its
 * inner edge (darker) to its outer edge; the disc in the middle shows the colour picked so far.
 * A tap on the disc hands that colour to the listener.
 */
public class ColorCircleView extends View {
    private final IndexListener listener;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inCenter;

    public ColorCircleView(Context context, IndexListener listener, int color) {
        super(context);
        this.listener = listener;
        // Seven stops at 0, 60 and so on up to 360 degrees; the last repeats the first, so the
        // sweep closes without a seam.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++)
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        // Centred at the origin because onDraw moves the origin to the view's centre.
        ringPaint.setShader(new SweepGradient(0, 0, hues, null));
        ringPaint.setStyle(Paint.Style.STROKE);
        shadePaint.setStyle(Paint.Style.STROKE);
        centerPaint.setColor(color);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (260 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float ring = r / 3f;
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        ringPaint.setStrokeWidth(ring);
        shadePaint.setStrokeWidth(ring);
        // Black up to two thirds of r, which is the ring's inner edge, then fading to clear at r,
        // so the ring darkens inward the same way the touch code lowers the value.
        shadePaint.setShader(new RadialGradient(0, 0, r, new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0f, 2f / 3f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(0, 0, r - ring / 2f, ringPaint);
        canvas.drawCircle(0, 0, r - ring / 2f, shadePaint);
        // Radius 1.5 * r/3 = r/2, the same bound the touch code uses for the disc.
        canvas.drawCircle(0, 0, ring * 1.5f, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        float r = radius();
        double d = Math.sqrt(x * x + y * y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inCenter = d <= r / 2f;
                // fall through: a press on the ring picks at once
            case MotionEvent.ACTION_MOVE:
                if (!inCenter && d > r / 2f) {
                    float hue = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
                    // Distance across the ring becomes brightness, clamped to 0.1..1. With r = 300
                    // and d = 250 it is (250 - 200) / 100 = 0.5, and touches in the gap inside the
                    // ring give 0.1.
                    float value = (float) Math.max(0.1, Math.min(1, (d - r * 2 / 3) / (r / 3)));
                    centerPaint.setColor(Color.HSVToColor(new float[]{hue, 1f, value}));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inCenter && d <= r / 2f)
                    listener.onIndexSelected(centerPaint.getColor());
                inCenter = false;
                break;
        }
        return true;
    }
}
