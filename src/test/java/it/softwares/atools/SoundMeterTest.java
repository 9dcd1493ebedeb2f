/*
 * Checks the sound meter's decibel readout. The microphone is replaced by a ShadowAudioRecord
 * source that synthesises a sine whose peak is the amplitude field. The test grants RECORD_AUDIO,
 * installs the source and starts the activity, then changes amplitude while recording runs on
 * another thread, which is why the field is volatile. It checks a loud tone, silence, and that
 * pausing the screen stops further reads. clearSource runs after each test so the provider does
 * not carry over to other tests.
 */
package it.softwares.atools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.softwares.atools.levelmeter.soundmeter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundMeterTest {

    /** Peak amplitude of the 1000 Hz sine the microphone hears; 0 is silence. */
    private volatile int amplitude;

    @After
    public void clearSource() {
        // Removes the sine provider installed by the test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void showsTheMicrophoneLevelInDecibels() throws Exception {
        // Granted before the activity is built so the permission is already in place when the
        // screen starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // 8 samples a period at 8000 Hz; a frame of 160 holds whole periods
                for (int i = 0; i < size; i++) {
                    // The phase restarts at sample 0 on every read, so each frame begins on a
                    // period boundary; a peak of 10000 fits a short after rounding.
                    buffer[offset + i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * i / 8));
                }
                try {
                    Thread.sleep(20); // a real microphone takes 20 ms for a frame
                } catch (InterruptedException ignored) {
                }
                // Returning size reports every requested sample as read.
                return size;
            }
        });
        // Set before setup so the very first frames are already loud.
        amplitude = 10000;
        ActivityController<soundmeter> controller = Robolectric.buildActivity(soundmeter.class).setup();
        soundmeter activity = controller.get();
        TextView text = activity.findViewById(R.id.dbtext);
        // RMS of the sine is 10000 / sqrt(2) = 7071: 20 log10(7071) = 77.0 dB
        Screens.waitFor(() -> text.getText().toString().equals("77.0 dB"));
        // The bar holds the whole-dB part of the reading, 77.
        assertEquals(77, ((ProgressBar) activity.findViewById(R.id.dbbar)).getProgress());
        Screens.shot(activity, "soundmeter");

        // All-zero frames are expected to read as 0.0 dB.
        amplitude = 0;
        Screens.waitFor(() -> text.getText().toString().equals("0.0 dB"));

        // After the pause the tone comes back, and 100 ms (five 20 ms frames) plus an idle main
        // looper would be enough to show it if reading had continued.
        controller.pause();
        amplitude = 10000;
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no frames are read once the screen is paused", text.getText().toString().equals("0.0 dB"));
    }
}
