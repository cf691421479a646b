/*
 * Forwards error messages to android.util.Log with the same tag.
 */
package com.valbelor.waiter.location;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
