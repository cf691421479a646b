/*
 * Started service that posts the user id and device id to the Cons.GET_BEACON_OFFER endpoint and,
 * when postExecute gets a reply with an offer field, posts a notification. onStartCommand only
 * builds and launches the request, and showOffer builds the notification. stopSelf runs after
 * every reply, whether or not it held an offer or could be parsed.
 */
package com.valbelor.waiter.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valbelor.waiter.R;
import com.valbelor.waiter.activities.ActivityTodayOffer;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend for the beacon offer of this user or device and, when the reply holds one,
 * shows it as a notification that opens the offers screen.
 */
public class BeaconService extends Service {

    private static final String TAG = BeaconService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JSONObject request = new JSONObject();
        // A JSONException here is only printed; the request still goes out with the fields already
        // put.
        try {
            request.put("user_id", new SessionManager(this).getUserId());
            request.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpConnectionPost(request, new HttpCallBack() {
            @Override
            public void preExecute() {
            }

            @Override
            public void postExecute(String response) {
                Log.e(TAG, "Beacon offer ===" + response);
                // A null reply, one that is not a JSON object and one without offer all end in
                // stopSelf with no notification.
                if (response != null) {
                    try {
                        JSONObject offer = new JSONObject(response);
                        if (offer.has("offer")) {
                            showOffer(offer);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                stopSelf();
            }
        }, Cons.GET_BEACON_OFFER).execute();
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // ask again.
        return START_NOT_STICKY;
    }

    private void showOffer(JSONObject offer) {
        Intent intent = new Intent(this, ActivityTodayOffer.class);
        // NEW_TASK is needed to start an activity from outside an activity; CLEAR_TOP reuses an
        // offers screen already in the task, closing the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // optString yields "" for a missing field: offer "Pizza" with percentage "20" reads "Pizza
        // 20% OFF", and without percentage "Pizza % OFF". The fixed NOTIFICATION_ID makes a new
        // offer replace the earlier notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(offer.optString("offer") + " " + offer.optString("percentage") + "% OFF")
                .setSubText(offer.optString("date"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
