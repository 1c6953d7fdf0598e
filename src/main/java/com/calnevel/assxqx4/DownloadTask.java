/*
 * Fetches one image URL on an AsyncTask background thread and decodes it into a Bitmap, logging
 * any failure and yielding null. onPostExecute passes the result to the HttpTaskCallback on the UI
 * thread, so the callback may touch views directly.
 */
package com.calnevel.assxqx4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image off the UI thread and hands the Bitmap (null on failure) to the callback on
 * the UI thread.
 */
class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
    private final String url;
    private final HttpTaskCallback callback;

    DownloadTask(final String url, final HttpTaskCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override protected Bitmap doInBackground(final Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            final InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, and the callback sees that
                // the same way as a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            AdLog.error("Image download failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override protected void onPostExecute(final Bitmap bitmap) {
        callback.onTaskComplete(bitmap);
    }
}
