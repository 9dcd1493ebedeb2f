/*
 * Screen strobe loop for a background thread. Each cycle sleeps half a period, posts the black
 * runnable, sleeps again and posts the colour runnable, with the rate read from the stroboLev seek
 * bar each time. It repeats while activity.strobing holds.
 */
package it.softwares.atools;

import android.widget.SeekBar;

class StroboLoopRunnable implements Runnable
{
    final luce activity;

    StroboLoopRunnable(luce activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        do
        {
            try
            {
                // Adding 1 keeps the divisor above zero: progress 0 gives a 1000 ms cycle, and
                // progress 4 gives 5 Hz, or 200 ms.
                int hz = ((SeekBar) activity.findViewById(R.id.stroboLev)).getProgress() + 1;
                int d = 1000 / hz;
                Thread.sleep(d / 2);
                activity.runOnUiThread(new StroboBlackRunnable(this));
                Thread.sleep(d / 2);
                activity.runOnUiThread(new StroboColorRunnable(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        while (activity.strobing);
    }
}
