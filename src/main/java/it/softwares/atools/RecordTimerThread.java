/*
 * Runnable that, while mediaRecorder is set, adds 0.1 to elapsedSeconds and shows it as, say,
 * 3.2", and reposts itself every 100 ms in either case.
 */
package it.softwares.atools;

import android.widget.TextView;

class RecordTimerThread extends Thread
{
	final recorder recorder;
	final TextView timeView;

	RecordTimerThread (recorder r, TextView tv)
	{
		recorder = r;
		timeView = tv;
	}
	
	public void run()
	{
		if(recorder.mediaRecorder!=null)
		{
			recorder.elapsedSeconds+= 0.1;
			timeView.setText(""+String.format("%.1f",recorder.elapsedSeconds) + "\"");
		}
		recorder.handler.postDelayed(this, 100);
	}
}
