/*
 * Sends one exception report as an HTTP GET on its own thread, throttled by a last-send time kept
 * in AppPrefs. The URL carries the app version, a "P" for pro, the device model, the message and
 * this package's stack frames.
 */
package it.softwares.atools;

import android.os.Build;

import java.net.HttpURLConnection;
import java.net.URL;

final class BugReportTask extends Thread {

	final Exception ex;

	BugReportTask(Exception ex) {
		this.ex = ex;
	}

	@Override
	public void run() {
		try {
			long lastSent = AppPrefs.getInstance().getLastBugTime();
			String flavor = "";

			if (AppPrefs.getInstance().getPro() == true) {
				flavor = "P";
			}

			// Reports closer than 3000 ms to the last successful one are dropped; with lastSent at
			// 10000, a crash at 12000 is skipped.
			if (System.currentTimeMillis() > (lastSent + 3000)) {
				String stringURL = "http://www.bugreports.example/app/bug.php?app=atools" + AppPrefs.getInstance().getAppVersion().trim() + flavor + "&dev=" + Build.MODEL.replace(" ", "_") + "&stk=" + String.valueOf(ex.getMessage()).replace(" ", "_") + "-";

				for(int i = 0; i < ex.getStackTrace ().length; i++) {
					// Only frames from this package are appended, each as "_Class-line".
					if (ex.getStackTrace()[i].getClassName().contains("it.softwares.") == true) {
						stringURL = stringURL + "_" + ex.getStackTrace()[i].getClassName().replace("it.softwares.", "") + "-" + ex.getStackTrace()[i].getLineNumber();
					}
				}

				// Longer URLs are cut to their first 254 characters.
				if (stringURL.length() > 253) {
					stringURL = stringURL.substring(0, 254);
				}

				URL url = new URL(stringURL.replace(" ", ""));

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				// Only a 200 reply moves the throttle time, so an unanswered report does not hold
				// back the next one.
				if (conn.getResponseCode() == 200) {
					AppPrefs.getInstance().setLastBugTime(System.currentTimeMillis());
				}
				conn.disconnect();
			}
		} catch (Exception e) {
			// Ignore
		}
	}
}
