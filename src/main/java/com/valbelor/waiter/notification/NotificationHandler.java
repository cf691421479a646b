/*
 * Application subclass that gets the FirebaseAnalytics instance once in onCreate and shares it
 * through a static getter, which returns null until onCreate has run.
 */
package com.valbelor.waiter.notification;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationHandler extends Application {

    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}
