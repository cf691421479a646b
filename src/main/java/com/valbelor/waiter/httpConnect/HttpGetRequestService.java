/*
 * An AsyncTask that makes one HTTP request and hands the reply's text to an HttpCallBack.
 * preExecute runs on the UI thread, then doInBackground opens the connection, lets writeBody add a
 * body, and reads the reply on a worker thread. postExecute then gets the text, or null on an
 * IOException, back on the UI thread. Subclasses change the request only through writeBody and
 * doInBackground.
 */
package com.valbelor.waiter.httpConnect;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request of the given method to the url passed to execute, off the UI thread, and hands
 * the reply's text to the callback, or null when the request fails.
 */
public class HttpGetRequestService extends AsyncTask<String, Void, String> {

    private final String method;
    private final HttpCallBack callBack;

    public HttpGetRequestService(String method, HttpCallBack callBack) {
        this.method = method;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before any network work, so a callback can show a dialog here.
        callBack.preExecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first url passed to execute is used.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod(method);
            // A connection or read taking longer than 15 seconds throws SocketTimeoutException, an
            // IOException, so the callback gets null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // The body must be written before the reply is read, because reading the reply sends
            // the request.
            writeBody(connection);
            return readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the UI thread, so the callback can update views directly.
        callBack.postExecute(response);
    }

    /** Sends the request's body, if it has one. */
    void writeBody(HttpURLConnection connection) throws IOException {
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        // HttpURLConnection throws here for error statuses, so those replies reach the callback as
        // null.
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the stream reports -1 at its end; n bytes are copied each time, so a
            // short final read is not padded.
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return output.toString("UTF-8");
        } finally {
            // Disconnecting in finally releases the connection on both success and failure.
            connection.disconnect();
        }
    }
}
