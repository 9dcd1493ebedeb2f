/*
 * Holds a target view, a color and the random owner; run starts a ColorUpdateTask that applies
 * that color to the view.
 */
package it.softwares.atools;

import android.widget.TextView;

class ColorUpdateThread extends Thread
{
	final random owner;
	final TextView target;
	final int color;

	ColorUpdateThread (random r, TextView tv, int s)
	{
		owner = r;
		target = tv;
		color = s;
	}
	
	@Override
	public void run ()
	{
		new ColorUpdateTask(this).execute(new Void[0]);		
	}
}
