package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * View that hands all drawing to a MetalGaugeRenderer created once at construction.
 */
public class MetalGaugeView extends View
{
	/**
	 * The view keeps gp for its whole lifetime and passes it to the renderer once.
	 */
	final metal meter;
	private MetalGaugeRenderer 	renderer 	= null;
	

	public MetalGaugeView( metal gp, Context context )
	{
		super( context );
		
		meter = gp;   
		// The renderer is built here, before any draw, so onDraw never sees it null.
		renderer = new MetalGaugeRenderer( meter, 0, 0 );
	}
	
	
	@Override
	public void onDraw( Canvas canvas )
	{
	    // Clears the canvas with fully transparent colour before each frame.
	    canvas.drawColor( Color.TRANSPARENT );
		renderer.draw( canvas );
	}

	
}
