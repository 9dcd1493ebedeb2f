package it.softwares.atools;

import java.net.HttpURLConnection;

/**
 * Waits until SendMessageThread has opened the connection, then makes the request and records in
 * sent whether the message got through. Gives up when the screen closes before a message is sent.
 */
class ResponseWaiter extends Thread {
	final sendmsg activity;
	ResponseWaiter(sendmsg activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// Polls every 200 ms. Only an open connection or a finishing activity ends the wait.
			while (activity.connection == null) {
				if (activity.isFinishing()) return;
				Thread.sleep(200);
			}
			HttpURLConnection conn = activity.connection;
			// Any status other than 200 counts as not sent. An exception leaves sent unchanged.
			activity.sent = conn.getResponseCode() == 200;
			conn.disconnect();
		} catch (Exception e) {
			AppUtils.reportBug(e);
		}
	}
};
