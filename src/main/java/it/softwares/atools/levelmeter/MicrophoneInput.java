package it.softwares.atools.levelmeter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone on its own thread and hands each frame of 16-bit samples to the listener.
 */
public class MicrophoneInput implements Runnable {

	static final int SAMPLE_RATE = 8000;
	// 20 ms of mono audio at 8000 Hz
	static final int FRAME_SIZE = 160;

	private final MicrophoneInputListener listener;
	private AudioRecord recorder;
	private Thread thread;
	/**
	 * volatile, so the reading thread sees the false set by stop without other synchronisation.
	 */
	private volatile boolean running;

	public MicrophoneInput(MicrophoneInputListener listener) {
		this.listener = listener;
	}

	public void start() {
		// The buffer holds at least four frames: 160 samples x 2 bytes x 4 = 1280 bytes. The
		// Math.max also covers getMinBufferSize returning a negative error code.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME_SIZE * 2 * 4);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// Without a microphone (or its permission) the recorder stays uninitialised: nothing is read
		if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
			recorder.release();
			recorder = null;
			return;
		}
		recorder.startRecording();
		running = true;
		thread = new Thread(this, "MicrophoneInput");
		thread.start();
	}

	public void stop() {
		if (recorder == null) return;
		running = false;
		try {
			// The loop must have ended before the recorder is stopped and released, so no read
			// uses a released recorder.
			thread.join();
		} catch (InterruptedException ignored) {
		}
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	@Override
	public void run() {
		// One array is reused for every read, so the listener must be done with it before it
		// returns.
		short[] frame = new short[FRAME_SIZE];
		while (running) {
			// read blocks until a whole frame is recorded; a failed read hands nothing on
			if (recorder.read(frame, 0, FRAME_SIZE) == FRAME_SIZE) {
				listener.processAudioFrame(frame);
			}
		}
	}
}
