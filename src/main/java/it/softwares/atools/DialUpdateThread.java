/*
 * Runs one tick of a polling loop that reposts itself on goniometer.handler every 200 ms, reading
 * and writing flags and sensor values held on the goniometro object. Each tick first advances the
 * mode-switch cooldown. When proVersion is false, it then limits inclination mode to 10 seconds by
 * showing the gpro view, hiding the layout and stopping the camera preview. Last, it switches into
 * inclination mode (camera preview on, bzero hidden) when axisZ lies strictly between -4 and 4 and
 * premiumAccess is set, and out of it otherwise. Each switch sets switchCooldown, so the mode
 * cannot flip again until the cooldown has run out.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Calendar;

class DialUpdateThread extends Thread {
    final goniometro goniometer;
    final LinearLayout layout;

    DialUpdateThread(final goniometro _goniometro, LinearLayout linearLayout) {
        this.goniometer = _goniometro;
        this.layout = linearLayout;
    }

    @Override
    public void run() {
        final ImageButton premiumSplash;

        // After a mode switch, wait 20 ticks before another switch is allowed
        if (this.goniometer.switchCooldown) {
            ++this.goniometer.cooldownTicks;
            // The count is incremented before the test, so the flag clears on the tick where it
            // reaches 21, about 4.2 seconds at 200 ms per tick.
            if (this.goniometer.cooldownTicks > 20) {
                this.goniometer.switchCooldown = false;
                this.goniometer.cooldownTicks = 0;
            }
        }
        if (!this.goniometer.proVersion && this.goniometer.inclinationMode) {
            // A value of zero means the trial clock has not started; it starts on the first tick
            // spent in inclination mode.
            if (this.goniometer.trialTimerStart == 0L) {
                this.goniometer.trialTimerStart = Calendar.getInstance().getTimeInMillis();
            }
            // Once more than 10000 ms have passed, this branch runs again on every later tick
            // while still in inclination mode, hiding the layout and calling stopPreview each
            // time.
            if (Calendar.getInstance().getTimeInMillis() - this.goniometer.trialTimerStart > 10000L) {
                premiumSplash = this.goniometer
                                .findViewById(R.id.gpro);
                premiumSplash.setVisibility(View.VISIBLE);
                this.layout.setVisibility(View.INVISIBLE);
                this.goniometer.camera.stopPreview();
            }
        } else if (!this.goniometer.proVersion && !this.goniometer.inclinationMode && this.goniometer.trialTimerStart > 0L) {
            ((ImageButton) this.goniometer.findViewById(R.id.gpro)).setVisibility(
                    View.GONE);
            // Leaving inclination mode after the trial clock has started restores the layout and
            // resets the clock to zero, so the next entry gets a fresh 10 seconds.
            this.layout.setVisibility(View.VISIBLE);
            this.goniometer.trialTimerStart = 0;
        }
        // The else branch below is taken whenever axisZ is at or beyond ±4 or premiumAccess is
        // false, so losing premiumAccess also forces inclination mode off.
        if (this.goniometer.axisZ < 4.0f && this.goniometer.axisZ > -4.0f && this.goniometer.premiumAccess) {
            if (this.goniometer.axisY < -90.0f || this.goniometer.axisY > 90.0f) {
                // Applied on every tick in this branch: for axisY = 120 the result is 180 - 120 -
                // 360 = -300, and for axisY = -100 it is 180 + 100 - 360 = -80.
                this.goniometer.axisY = 180.0f - this.goniometer.axisY - 360.0f;
            }
            if (!this.goniometer.inclinationMode && !this.goniometer.switchCooldown) {
                try {
                    // GoniometerDrawer rotates its scales by azimuth, so seeding it from tiltAngle
                    // here makes the dial start at the current tilt.
                    this.goniometer.azimuth = this.goniometer.tiltAngle;
                    ((ImageButton) this.goniometer.findViewById(R.id.bzero)).setVisibility(View.GONE);
                    goniometro.previewView.setVisibility(View.VISIBLE);
                    this.goniometer.cameraPreview
                            .startPreview(this.goniometer.camera);
                    this.goniometer.camera
                            .startPreview();
                    // inclinationMode is set only after both startPreview calls return; if either
                    // throws, the mode stays off.
                    this.goniometer.inclinationMode = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.reportBug(e);
                } finally {
                    // The cooldown is set in finally, so a failed switch still blocks another
                    // attempt for the cooldown period.
                    this.goniometer.switchCooldown = true;
                }
            }
        } else if (this.goniometer.inclinationMode && !this.goniometer.switchCooldown) {
            ((ImageButton) this.goniometer.findViewById(R.id.bzero))
                    .setVisibility(View.VISIBLE);
            this.goniometer.camera.stopPreview();
            goniometro.previewView.setVisibility(View.INVISIBLE);
            this.goniometer.inclinationMode = false;
            this.goniometer.switchCooldown = true;
        }
        // The loop continues only through this repost; removing this runnable's callbacks from the
        // handler is what stops it.
        this.goniometer.handler.postDelayed(this, 200L);
    }
}
