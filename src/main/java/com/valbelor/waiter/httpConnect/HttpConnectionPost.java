/*
 * Adds a JSON body and a fixed url to the base request task. The task is built with the POST
 * method, and its writeBody hook sends the body before the reply is read. doInBackground swaps in
 * the url from the constructor, so the flow from preExecute to postExecute is the base class's.
 */
package com.valbelor.waiter.httpConnect;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * POSTs the JSON object to the url off the UI thread and hands the reply's text to the callback,
 * or null when the request fails.
 */
public class HttpConnectionPost extends HttpGetRequestService {

    private final JSONObject body;
    private final String url;

    public HttpConnectionPost(JSONObject body, HttpCallBack callBack, String url) {
        // The base class uses this method name when it opens the connection.
        super("POST", callBack);
        this.body = body;
        this.url = url;
    }

    // Callers run execute() with no url: the request goes to the one given here.
    @Override
    protected String doInBackground(String... urls) {
        // Any url given to execute is ignored.
        return super.doInBackground(url);
    }

    @Override
    void writeBody(HttpURLConnection connection) throws IOException {
        // Output must be enabled before getOutputStream is called, which also makes the connection
        // send the body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The stream is closed after writing, which finishes the body before the base class reads
        // the reply.
        try (OutputStream output = connection.getOutputStream()) {
            // The body is encoded as UTF-8, matching the charset in the header.
            output.write(body.toString().getBytes("UTF-8"));
        }
    }
}
