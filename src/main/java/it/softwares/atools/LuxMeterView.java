/*
 * A View that hands every onDraw to a LuxMeterPainter built once from the luxmeter at
 * construction, so meter.width must already be set when this view is created.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * View personalizzata che usa LuxMeterPainter per il rendering
 */
public class LuxMeterView extends View {
    final luxmeter meter;
    private LuxMeterPainter painter = null;

    public LuxMeterView(luxmeter lm, Context context) {
        super(context);
        this.meter = lm;
        painter = new LuxMeterPainter(lm, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        painter.draw(canvas);
    }
}
