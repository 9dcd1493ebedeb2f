package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * A view that forwards each draw to an EmfGaugeRenderer tied to the emf activity.
 */
public class EmfGaugeView extends View {

    final emf gauge;
    private EmfGaugeRenderer renderer = null;

    /**
     * The renderer is built once here and reused by every onDraw.
     */
    public EmfGaugeView(emf emfActivity, Context context) {
        super(context);
        gauge = emfActivity;
        // Zero sizes are fine here because the renderer takes its geometry from gauge.screenWidth.
        renderer = new EmfGaugeRenderer(gauge, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        renderer.draw(canvas);
    }
}
