/*
 * Custom view for one countdown entry. Each onDraw fills with transparent color, then lets a
 * TimerTextRenderer, built once in the constructor, draw the entry at index.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class TimerCanvasView extends View{

	final timer timer;
	private TimerTextRenderer renderer = null;
	final int index;
	
	public TimerCanvasView(timer timer1, Context context, int j)
    {    	
        super(context);
        timer = timer1;
        renderer = new TimerTextRenderer(timer1, 0, 0);
        index=j;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        canvas.drawColor(Color.TRANSPARENT);
        renderer.draw(canvas,index);
    }
}
