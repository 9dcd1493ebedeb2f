package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * View that hands all drawing to a GaugeRenderer2 created once at construction.
 */
public class GaugeView3 extends View
{
	final metal meter;
	private GaugeRenderer2 	renderer 	= null;
	

	public GaugeView3( metal gp, Context context )
	{
		super( context );
		
		meter = gp;   
		renderer = new GaugeRenderer2( meter, 0, 0 );
	}
	
	
	@Override
	public void onDraw( Canvas canvas )
	{
	    // Clears the canvas with fully transparent colour before each frame.
	    canvas.drawColor( 0x00000000 );
		renderer.draw( canvas );
	}

	
}
