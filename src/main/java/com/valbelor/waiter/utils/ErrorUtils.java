package com.valbelor.waiter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class ErrorUtils {

    public static void showError(Context context, Exception error) {
        //First we get the the error message if there is one and it isn't empty
        String message = null;
        // A null or empty message shows no toast, but the stack trace is still printed.
        if (!TextUtils.isEmpty(error.getMessage())) {
            message = error.getMessage();
        }

        //If we have an error message we show it
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        //Print stack trace
        error.printStackTrace();
    }

    public static void showError(Context context, String error) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the toast unshown, so the caller must call show() itself.
     */
    public static Toast getErrorToast(Context context, String error) {
        return Toast.makeText(context, error, Toast.LENGTH_LONG);
    }

    public static void logError(String tag, Exception error) {
        // Null or empty messages become an empty string, so Log.e never receives null.
        Log.e(tag, !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "", error);
    }

    public static void logError(String tag, String error) {
        Log.e(tag, !TextUtils.isEmpty(error) ? error : "");
    }

    public static void logError(Exception error) {
        error.printStackTrace();
    }
}
