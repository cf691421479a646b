/*
 * AsyncTask that downloads and decodes one image in doInBackground and hands the bitmap to the
 * listener in onPostExecute on the UI thread.
 */
package com.valbelor.waiter.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the given url off the UI thread and reports it to the listener.
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

    public interface Listener {
        void onImageLoaded(Bitmap bitmap);

        void onError();
    }

    private final Listener listener;

    public LoadImageTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first url is used.
        try (InputStream input = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap means either an I/O error or data that BitmapFactory could not decode;
        // both end in onError.
        if (bitmap != null) {
            listener.onImageLoaded(bitmap);
        } else {
            listener.onError();
        }
    }
}
