/*
 * Turns the lay layout black; run on the UI thread as the dark half of each cycle in
 * StroboLoopRunnable.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.widget.RelativeLayout;

class StroboBlackRunnable implements Runnable
{
    final StroboLoopRunnable parent;

    StroboBlackRunnable(StroboLoopRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        RelativeLayout lay = (RelativeLayout) parent.activity.findViewById(R.id.lay);
        lay.setBackgroundColor(Color.argb(255, 0, 0, 0));
    }
}
