/*
 * Custom view that hosts the stopwatch display: each onDraw clears the canvas to transparent and
 * hands it to a ChronoRenderer built for the owning chrono activity.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ChronoView extends View {
	final chrono owner;
    private ChronoRenderer renderer = null;
    
	public ChronoView(chrono c, Context context) {
		super(context);
		owner = c;
		renderer = new ChronoRenderer(owner, 0, 0);

	}
	
	@Override
	public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    	renderer.drawTime(canvas);
	}
}
