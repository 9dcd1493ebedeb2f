/*
 * Flashes the camera light by swapping between two parameter sets at the rate chosen on the
 * stroboLev seek bar, and keeps going while activity.strobing is true.
 */
package it.softwares.atools;

import android.hardware.Camera;
import android.widget.SeekBar;

class CameraStroboRunnable implements Runnable
{
    final luce activity;
    final Camera.Parameters strobeOnParams;
    final Camera.Parameters strobeOffParams;

    CameraStroboRunnable(luce activity, Camera.Parameters strobeOnParams, Camera.Parameters strobeOffParams) {
        this.activity = activity;
        this.strobeOnParams = strobeOnParams;
        this.strobeOffParams = strobeOffParams;
    }

    @Override
    public void run()
    {
        do
        {
            try
            {
                // Adding 1 keeps the divisor above zero: progress 0 gives 1 Hz, with 500 ms on and
                // 500 ms off; progress 9 gives 10 Hz, with 50 ms each. Since this is a do-while,
                // the body runs once even if strobing is already false.
                int hz = ((SeekBar) activity.findViewById(R.id.stroboLev)).getProgress() + 1;
                int d = 1000 / hz;
                Thread.sleep(d / 2);
                activity.camera.setParameters(strobeOnParams);
                Thread.sleep(d / 2);
                activity.camera.setParameters(strobeOffParams);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        while (activity.strobing);
    }
}
