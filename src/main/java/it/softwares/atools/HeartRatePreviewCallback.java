/*
 * Estimates a heart rate from camera preview frames. Each frame is sampled on a 10-pixel grid, and
 * the mean red level of its non-dark samples is taken; exposure is nudged when that mean falls
 * outside 50–240. The mean joins a five-entry window on the owner, and dropping below the window's
 * band counts a beat when the static colorMode turns RED. Once two seconds have passed since
 * torchOnTime, beats per minute go into a three-entry window whose average is shown. The static
 * processing flag is cleared on both normal exits.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.hardware.Camera;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HeartRatePreviewCallback implements Camera.PreviewCallback {
    final cardio owner;

    HeartRatePreviewCallback(cardio cardioVar) {
        this.owner = cardioVar;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera incomingCamera) {
        if (data == null) {
            throw new NullPointerException();
        }
        int width = incomingCamera.getParameters().getPreviewSize().width;
        int height = incomingCamera.getParameters().getPreviewSize().height;
        // There is one slot per 10-pixel cell, but the loops stop 10 short of each edge, so
        // trailing slots stay 0. For example, 640x480 gives 3072 slots and fills 47 rows of 63.
        // Unfilled slots have red 0 and are dropped by the dark test below.
        int[] pixels = new int[(height / 10) * (width / 10)];
        // sample the frame on a 10-pixel grid
        int outIdx = 0;
        for (int y = 0; y < height - 10; y += 10) {
            int col = 0;
            for (int x = 0; x < width - 10; x += 10) {
                int rgb = AppUtils.yuvToRgb(data, width, height, x, y);
                // Rows of width / 10 slots, both indexes starting at 0, so each grid point has its
                // own slot.
                int idx = outIdx * (width / 10) + col;
                pixels[idx] = rgb;
                col++;
            }
            outIdx++;
        }
        long redSum = 0;
        int count = 0;
        int k = 0;
        while (k < pixels.length) {
            // Red values of 5 or less are treated as black and skipped. If every sample is that
            // dark, count is 0 and redAverage becomes NaN.
            if (Color.red(pixels[k]) > 5) {
                redSum += Color.red(pixels[k]);
                count++;
            }
            k++;
        }
        float redAverage = ((float) redSum) / count;
        // This block runs only for a mean below 50 or above 240; a NaN mean fails both tests. Dark
        // frames raise compensation by one step, up to the maximum, and bright frames lower it by
        // one, down to the minimum. So at current 2 and maximum 2, a dark frame keeps 2.
        if (redAverage > 240.0f || redAverage < 50.0f) {
            int exp = 0;
            Camera.Parameters params = owner.camera.getParameters();
            if (redAverage < 200.0f) {
                exp = params.getExposureCompensation() + 1;
                if (exp > params.getMaxExposureCompensation()) {
                    exp = params.getMaxExposureCompensation();
                }
            }
            if (redAverage > 240.0f) {
                exp = params.getExposureCompensation() - 1;
                if (exp < params.getMinExposureCompensation()) {
                    exp = params.getMinExposureCompensation();
                }
            }
            params.setExposureCompensation(exp);
            owner.camera.setParameters(params);
        }
        owner.pendingItems.add(Float.valueOf(redAverage));
        if (owner.pendingItems.size() > 5) {
            owner.pendingItems.remove(0);
        }
        float sum = 0.0f;
        int pendingCount = 0;
        float maxVal = 0.0f;
        float minVal = 255.0f;
        int m = 0;
        while (m < owner.pendingItems.size()) {
            // Only positive means count, so NaN means from all-dark frames stay out of the sum,
            // max and min.
            if (((Float) owner.pendingItems.get(m)).floatValue() > 0.0f) {
                sum += ((Float) owner.pendingItems.get(m)).floatValue();
                pendingCount++;
                if (((Float) owner.pendingItems.get(m)).floatValue() > maxVal) {
                    maxVal = ((Float) owner.pendingItems.get(m)).floatValue();
                }
                if (((Float) owner.pendingItems.get(m)).floatValue() < minVal) {
                    minVal = ((Float) owner.pendingItems.get(m)).floatValue();
                }
            }
            m++;
        }
        RelativeLayout colLayout = (RelativeLayout) owner.findViewById(R.id.bpmCol);
        float avg = pendingCount > 0 ? sum / pendingCount : 0.0f;
        ColorMode newMode = cardio.colorMode;
        // Take a window of 100, 110 and 120: the average is 110 and half the range is 10. A mean
        // under 100 switches to RED and counts one beat, but only on the change. A mean over 120
        // switches to GREEN.
        if (redAverage < avg - ((maxVal - minVal) / 2.0f)) {
            newMode = ColorMode.RED;
            if (newMode != cardio.colorMode) {
                cardio.beatCount++;
                colLayout.setBackgroundColor(Color.argb(255, 200, 0, 0));
            }
        } else if (redAverage > avg + ((maxVal - minVal) / 2.0f)) {
            newMode = ColorMode.GREEN;
            colLayout.setBackgroundColor(Color.argb(255, 70, 0, 0));
        }
        if (newMode != cardio.colorMode) {
            cardio.colorMode = newMode;
        }
        TextView colorLabel = (TextView) owner.findViewById(R.id.colorRGB);
        TextView bpmView = (TextView) owner.findViewById(R.id.bpm);
        double elapsed = (System.currentTimeMillis() - cardio.torchOnTime) / 1000.0d;
        if (elapsed >= 2.0d) {
            // This is beats per second times 60, truncated; for example, 3 beats in 2.5 s gives
            // 72. A rate outside 30 to 180 restarts the count and timer and skips the display and
            // the sleep.
            double bpm = (int) ((cardio.beatCount / elapsed) * 60.0d);
            if (bpm < 30.0d || bpm > 180.0d) {
                cardio.torchOnTime = System.currentTimeMillis();
                cardio.beatCount = 0.0d;
                cardio.processing.set(false);
                return;
            }
            owner.cachedItems.add(Double.valueOf(bpm));
            if (owner.cachedItems.size() > 3) {
                owner.cachedItems.remove(0);
            }
            int cachedSum = 0;
            int cachedCount = 0;
            int n = 0;
            // cachedCount ends at least 1 because the rate just added is at least 30.
            while (n < owner.cachedItems.size()) {
                if (((Double) owner.cachedItems.get(n)).doubleValue() > 0.0d) {
                    cachedSum += ((Double) owner.cachedItems.get(n)).doubleValue();
                    cachedCount++;
                }
                n++;
            }
            bpmView.setText(String.format("%.1f", Float.valueOf((float) cachedSum / cachedCount)));
            cardio.torchOnTime = System.currentTimeMillis();
            cardio.beatCount = 0.0d;
        }
        cardio.processing.set(false);
        try {
            Thread.sleep(30L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
