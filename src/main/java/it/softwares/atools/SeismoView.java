/*
 * Custom view for the seismograph. Each onDraw clears the canvas to white and lets the
 * SeismoRenderer, built once for the same sismografo, draw the frame. Redraws happen when
 * GraphUpdateThread invalidates the view.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class SeismoView extends View{

	final sismografo owner;
	private SeismoRenderer renderer = null;

	public SeismoView(sismografo s, Context c) {
		super(c);
		owner = s;
		renderer = new SeismoRenderer( owner, 0, 0 );
	}

	long previousFrameTime;
	long currentFrameTime;

	@Override
	public void onDraw(Canvas canvas) {
		currentFrameTime = System.currentTimeMillis();
		canvas.drawColor(Color.WHITE);
		renderer.drawFrame(canvas);

		previousFrameTime = currentFrameTime;
	}			
}
