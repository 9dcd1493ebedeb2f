/*
 * Receives each captured audio frame as an array of short samples.
 */
package it.softwares.atools.levelmeter;

public interface MicrophoneInputListener {

	void processAudioFrame(short[] audioFrame);

}
