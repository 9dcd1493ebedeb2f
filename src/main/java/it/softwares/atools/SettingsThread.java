/*
 * Thread holding a settings reference; its run method contains no statements.
 */
package it.softwares.atools;

class SettingsThread extends Thread {
	final settings settings;
	SettingsThread(settings settings) {
		this.settings = settings;
	}

	public void run() {
	}
};
