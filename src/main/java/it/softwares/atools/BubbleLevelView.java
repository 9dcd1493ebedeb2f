/*
 * A View that hands every onDraw to a BubbleLevelPainter built once from the level object at
 * construction, so level's screen size must already be set when this view is created.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * View personalizzata che usa BubbleLevelPainter per il rendering
 */
public class BubbleLevelView extends View {
    final level level;
    private BubbleLevelPainter painter = null;

    public BubbleLevelView(level lvl, Context context) {
        super(context);
        this.level = lvl;
        painter = new BubbleLevelPainter(lvl, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        painter.draw(canvas);
    }
}
