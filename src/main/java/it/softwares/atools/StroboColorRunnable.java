/*
 * Sets the lay layout to the activity paint's colour; run on the UI thread as the lit half of each
 * strobe cycle.
 */
package it.softwares.atools;

import android.widget.RelativeLayout;

class StroboColorRunnable implements Runnable
{
    final StroboLoopRunnable parent;

    StroboColorRunnable(StroboLoopRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        RelativeLayout lay = (RelativeLayout) parent.activity.findViewById(R.id.lay);
        lay.setBackgroundColor(parent.activity.paint.getColor());
    }
}
