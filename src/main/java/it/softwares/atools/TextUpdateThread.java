/*
 * Holds a target TextView, a text and the random owner; run starts a TextUpdateTask that sets the
 * text after taking the owner's textUpdating flag.
 */
package it.softwares.atools;

import android.widget.TextView;

class TextUpdateThread extends Thread
{
	final random owner;
	final TextView target;
	final String text;

	TextUpdateThread (random r, TextView tv, String s)
	{
		owner = r;
		target = tv;
		text = s;
	}
	
	@Override
	public void run ()
	{
		new TextUpdateTask(this).execute(new Void[0]);		
	}
}
