/*
 * Sets the visibility of the recorder's play row from a message whose obj must be a String holding
 * a View visibility constant, such as "0" for VISIBLE.
 */
package it.softwares.atools;

import android.os.Handler;
import android.os.Message;
import android.widget.TableRow;

class PlaybackVisibilityHandler extends Handler
{
	final RecordingItemClickListener owner;
	
	PlaybackVisibilityHandler (RecordingItemClickListener listener)
	{
		owner = listener;
	}
	
	@Override
	public void handleMessage (Message inputMessage)
	{
		((TableRow) owner.recorder.findViewById(R.id.tabplay)).setVisibility(Integer.parseInt((String)inputMessage.obj));
	}
}
