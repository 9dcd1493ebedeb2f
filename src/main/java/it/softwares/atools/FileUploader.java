/*
 * Sends one file to the upload service as a single multipart/form-data part over a chunked POST,
 * crediting the stored user and password. The file is streamed in 4 KB pieces with a short pause
 * after each, and bytesUploaded tracks progress for other threads. When the server's reply starts
 * with "OK", the static uploadStatus becomes 1; any other reply or exception sets 2. On an
 * exception, the message is also shown as a toast.
 */
package it.softwares.atools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUploader implements Runnable {
    public File file;
    Context c;
    /**
     * Static, so all uploaders share it; each new uploader resets it to 0.
     */
    public static int uploadStatus = 0;
    private boolean cancelled = false;
    public long bytesUploaded = 0;

    public FileUploader(Context c, File f) {
        file = f;
        this.c = c;
        uploadStatus = 0;
    }

    private void upload() {
        AppPrefs.getInstance().initWith(c);
        String u = "http://fileservice.example/upload.php?u=" + AppPrefs.getInstance().getUser() + "&p=" + AppPrefs.getInstance().getPass();

        DataOutputStream dos;

        try {
            FileInputStream fis;
            int bytesRead;
            byte[] buffer;
            int maxBufferSize = 1024 * 4;

            fis = new FileInputStream(new File(file.getPath()));

            URL url = new URL(u);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Chunked streaming sends the body as it is written, so the connection need not buffer
            // the whole file to work out a length first.
            conn.setChunkedStreamingMode(maxBufferSize);

            String BOUNDARY = "*****";

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The boundary declared here must match the delimiters written into the body below, or
            // the server cannot split out the part.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            conn.setRequestProperty("Referer", "http://www.fileservice.example");
            dos = new DataOutputStream(conn.getOutputStream());

            dos.writeBytes("--" + BOUNDARY + "\r\n");
            // The filename sent is the full local path, not just the last name.
            dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + file.getPath() + "\"\r\n");
            // The empty line ends the part headers; the file bytes follow directly.
            dos.writeBytes("\r\n");

            buffer = new byte[maxBufferSize];
            bytesRead = fis.read(buffer);

            while (bytesRead != -1 && !cancelled) {
                // The counter is raised before the write, so an observer sees progress as each 4
                // KB block goes out.
                bytesUploaded += bytesRead;
                dos.write(buffer, 0, bytesRead);
                dos.flush();

                // Throttles the stream: a 1 MB file is 256 blocks, which adds at least 2.56 s of
                // sleeping.
                Thread.sleep(10);

                bytesRead = fis.read(buffer);

            }

            // CRLF ends the file content, then the closing delimiter, marked by its trailing "--",
            // ends the multipart body.
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

            fis.close();

            dos.flush();
            dos.close();
            // The reply is read only after the request body is closed, since the server answers
            // once the upload is complete.
            String result = AppUtils.readResponse(conn);
            if (result.startsWith("OK"))
                uploadStatus = 1;
            else
                uploadStatus = 2;
        } catch (final Exception ex) {
            uploadStatus = 2;
            ex.printStackTrace();
            // a toast is made on the main thread: this one has no looper
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    AppUtils.makeStyledToast(c, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    @Override
    public void run() {
        upload();
    }

}
