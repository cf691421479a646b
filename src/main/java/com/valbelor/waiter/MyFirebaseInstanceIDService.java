/*
 * Reacts to Firebase token refreshes by reading the current registration token. It then broadcasts
 * the token in-process under the REGISTRATION_COMPLETE action with a "token" extra, so any
 * receiver registered with LocalBroadcastManager in this app can pick it up.
 */
package com.valbelor.waiter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    private static final String TAG = "Robin";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        Intent intent = new Intent(REGISTRATION_COMPLETE);
        intent.putExtra("token", refreshedToken);
        // The local broadcast manager delivers only inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
