/*
 * doInBackground runs on a worker thread and streams the first URL's response into a new cache
 * file. onPostExecute then runs on the main thread, turns the file into a Uri through
 * FileUriHelper, and posts it to the handler. If any step fails, the result is null and no message
 * is sent, so the handler hears nothing.
 */
package com.meituan.epassport.manage.utils.download;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meituan.epassport.manage.FileUriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (a PDF template) into the cache folder, then posts message 1000 to the handler with
 * the file's content Uri under "uri".
 */
public class DownloadTask extends AsyncTask<String, Void, File> {

    public static final int MSG_DOWNLOADED = 1000;

    private final Context context;
    private final Handler handler;
    private final String extension;

    public DownloadTask(Context context, Handler handler, String extension) {
        // Keeps the application context, so a task that outlives its screen does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.extension = extension;
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Named by the current time with the given extension after a dot; for example, "pdf"
            // gives download_<millis>.pdf.
            File file = new File(context.getCacheDir(), "download_" + System.currentTimeMillis() + "." + extension);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure alike, once a connection has been opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        Uri uri = FileUriHelper.getUri(file);
        // obtainMessage sets what to 1000 and targets this handler, so sendMessage delivers it
        // there.
        Message message = handler.obtainMessage(MSG_DOWNLOADED);
        Bundle data = new Bundle();
        data.putParcelable("uri", uri);
        message.setData(data);
        handler.sendMessage(message);
    }
}
