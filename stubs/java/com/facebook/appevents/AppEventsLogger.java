// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook.appevents;

import android.content.Context;

/** Records nothing. */
public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
