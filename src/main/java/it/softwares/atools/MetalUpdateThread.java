package it.softwares.atools;

import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.TextView;

//Thread per aggiornamento periodico vista metal
class MetalUpdateThread extends Thread
{
    /**
     * Runs every 100 ms: redraws the gauge, shows the value minus baseline in uT, and picks a
     * label and vibration from current.
     */
    final metal detector;
    final TextView valueView;
    final TextView labelView;
    /**
     * labels needs at least four entries, one for each field band from weakest to strongest.
     */
    final String[] labels;
    final Vibrator vibrator;
    final SeekBar seekBar;

    /**
     * Each run reposts itself on detector.handler, so one post keeps it running every 100 ms until
     * its callbacks are removed.
     */
    MetalUpdateThread(metal detector, TextView valueView, TextView labelView,
                        String[] labels, Vibrator vibrator, SeekBar seekBar) {
        this.detector = detector;
        this.valueView = valueView;
        this.labelView = labelView;
        this.labels = labels;
        this.vibrator = vibrator;
        this.seekBar = seekBar;
    }

    @Override
    public void run()
    {
        detector.gauge.invalidate();
        // Example: current 120 and baseline 50 show "70 uT". A current below baseline shows a
        // negative value.
        valueView.setText(String.format("%.0f", detector.current - detector.baseline) + " uT");
        // The thresholds apply to the raw current, not to the value shown.
        if (detector.current <= 63) labelView.setText(labels[0]);
        else if ((detector.current > 63) && (detector.current <= 100))
        {
            // After a vibration vibrationCountdown is reset to 5, 3 or 2, so stronger
            // fields buzz more often.
            if (detector.vibrationCountdown <= 0)
            {
                // A reset value of N gives one buzz every N ticks while the field stays in the
                // band. Here 5 gives a buzz every 500 ms.
                vibrator.vibrate(15);
                detector.vibrationCountdown = 5;
            }
            labelView.setText(labels[1]);
        }
        else if ((detector.current > 100) && (detector.current <= 200))
        {
            if (detector.vibrationCountdown <= 0)
            {
                vibrator.vibrate(20);
                detector.vibrationCountdown = 3;
            }
            labelView.setText(labels[2]);
        }
        else if (detector.current > 200)
        {
            if (detector.vibrationCountdown <= 0)
            {
                vibrator.vibrate(50);
                detector.vibrationCountdown = 2;
            }
            labelView.setText(labels[3]);
        }
        // Decremented on every tick, so it goes negative while the field stays low. Vibration is
        // allowed again once it reaches 0 or below.
        detector.vibrationCountdown--;
        // The seek bar's sensitivity is read on each tick, so changes apply within 100 ms.
        detector.sensitivity = seekBar.getProgress();
        // The repost comes last, so an exception earlier in the tick stops the loop.
        detector.handler.postDelayed(this, 100);
    }
}
