/*
 * Updates the readout, level label and vibration every 200 ms by reposting itself on
 * gauge.handler. When gauge.running is false, it only reschedules. Level bands compare raw
 * currentValue, while the text shows currentValue minus zeroOffset.
 */
package it.softwares.atools;

import android.os.Vibrator;
import android.widget.TextView;

class EmfGaugeUpdater extends Thread {

    final emf gauge;
    final TextView valueText;
    final TextView levelText;
    final String[] levelLabels;
    final Vibrator vibrator;

    EmfGaugeUpdater(
            emf emfActivity,
            TextView valueTextView,
            TextView levelTextView,
            String[] labels,
            Vibrator vibratorService) {
        super();
        gauge = emfActivity;
        valueText = valueTextView;
        levelText = levelTextView;
        levelLabels = labels;
        vibrator = vibratorService;
    }

    @Override
    public void run() {
        if (gauge.running) {
            gauge.gaugeView.invalidate();

            valueText.setText(String.format(
                            "%.0f", gauge.currentValue - gauge.zeroOffset) + " mG");

            // controllo vibrazione

            if (gauge.currentValue <= 700) {
                levelText.setText(levelLabels[0]);
            } else if (gauge.currentValue > 700
                    && gauge.currentValue <= 1000) {
                // The counter drops once per pass in every band, so a reload of N vibrates every N
                // passes. For example, 15 gives one vibration every 3 s, and 2 gives one every 0.4
                // s.
                if (gauge.counter <= 0) {
                    vibrator.vibrate(5);
                    gauge.counter = 15;
                }
                levelText.setText(levelLabels[1]);
            } else if (gauge.currentValue > 1000
                    && gauge.currentValue <= 2000) {
                if (gauge.counter <= 0) {
                    vibrator.vibrate(13);
                    gauge.counter = 13;
                }
                levelText.setText(levelLabels[2]);
            } else if (gauge.currentValue > 2000
                    && gauge.currentValue <= 3500) {
                if (gauge.counter <= 0) {
                    vibrator.vibrate(25);
                    gauge.counter = 5;
                }
                levelText.setText(levelLabels[2]);
            } else if (gauge.currentValue > 3500) {
                if (gauge.counter <= 0) {
                    vibrator.vibrate(50);
                    gauge.counter = 2;
                }
                levelText.setText(levelLabels[3]);
            }

            gauge.counter--;
        }

        // Posted whether or not gauge.running is true, so polling continues while the gauge is
        // paused.
        gauge.handler.postDelayed(this, 200);
    }
}
