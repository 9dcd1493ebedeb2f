/*
 * Downloads a named remote file on a worker thread using the user and password stored in AppPrefs.
 * The whole response is kept in memory, then written to f unless it starts with "EXIST". The
 * outcome goes into the static downloadStatus, so every instance shares one status value. run() is
 * the only entry point.
 */
package it.softwares.atools;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class FileDownloader implements Runnable {

	public File f;
	Context c;
	String remoteName;
	/**
	 * 0 means reset by a new downloader, 1 file written, 2 server replied "EXIST", 3 I/O failure,
	 * 4 interrupted.
	 */
	public static int downloadStatus = 0;
	public long bytesDownloaded=0;

	public FileDownloader(Context c, String remoteName, File f) {
		this.c = c;
		this.f = f;
		this.remoteName = remoteName;
		downloadStatus = 0;

	}

	private boolean download() throws IOException, InterruptedException {
		AppPrefs.getInstance().initWith(c);
		String user = AppPrefs.getInstance().getUser();
		String pass = AppPrefs.getInstance().getPass();

		URL url = new URL(
				"http://fileservice.example/download.php?u=" + user + "&p=" + pass + "&f="
						+ remoteName);
		URLConnection ucon = url.openConnection();
		// Values are in milliseconds. A connect taking over 15 s, or a gap of over 10 s between
		// reads, throws an IOException, which run() turns into status 3.
		ucon.setReadTimeout(10000);
		ucon.setConnectTimeout(15000);

		InputStream is = ucon.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);

		// 5000 is only the starting capacity; the buffer grows as bytes are appended.
		ByteArrayBuffer baf = new ByteArrayBuffer(5000);
		int dli = 0;
		// Reads one byte at a time. The buffered stream keeps this from hitting the socket for
		// every byte, and bytesDownloaded rises as the data arrives.
		while ((dli = bis.read()) != -1) {
			bytesDownloaded++;
			baf.append((byte) dli);
		}

		// the server answers "EXIST" instead of the file content
		if (new String(baf.buffer(), "UTF-8").startsWith("EXIST")) {
			return false;
		} else {
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
			return true;
		}

	}

	@Override
	public void run() {
		try {
			if (download()) {
				downloadStatus = 1;

			} else {
				downloadStatus = 2;
			}
		} catch (IOException e) {
			e.printStackTrace();
			downloadStatus = 3;
		} catch (InterruptedException e) {
			e.printStackTrace();
			downloadStatus = 4;
		}
	}

}
