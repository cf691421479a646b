package com.valbelor.waiter.httpConnect;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the JSON object to the url off the UI thread and hands the reply's text to the callback,
 * or null when the request fails.
 */
public class HttpConnectionPost extends AsyncTask<Void, Void, String> {

    private final JSONObject body;
    private final HttpCallBack callBack;
    private final String url;

    public HttpConnectionPost(JSONObject body, HttpCallBack callBack, String url) {
        this.body = body;
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        callBack.preExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body.toString().getBytes("UTF-8"));
            }
            return HttpGetRequestService.readResponse(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        callBack.postExecute(response);
    }
}
