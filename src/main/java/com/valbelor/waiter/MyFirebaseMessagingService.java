/*
 * Handles incoming push messages in three steps. It downloads the image named in the data payload,
 * records the payload in a JSON array kept in private shared preferences under the "fav" key, and
 * posts a big-picture notification that opens ActivityTodayOffer. loadFavorites, addFavorite,
 * removeFavorite and storeFavorites all work on that one preferences entry. Each of them reads or
 * rewrites the whole array as a string. onMessageReceived calls them in a fixed order: remove a
 * matching entry, append the new one, then notify.
 */
package com.valbelor.waiter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valbelor.waiter.activities.ActivityTodayOffer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";
    /**
     * Holds the last downloaded image; it is reassigned on every message and is null when the
     * download fails.
     */
    Bitmap bitmap;
    List favorites = new ArrayList();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // The payload's "image" value is appended to a fixed upload path; if the key is absent,
        // the literal text "null" is appended.
        String push_img = "http://www.panel.example/FoodKiwi/upload/images/" + remoteMessage.getData().get("image");
        // This is a blocking download; a null result still posts the notification, only without a
        // picture.
        bitmap = getBitmapfromUrl(push_img);
        Log.e("AYAYYA", "IMAGE==" + bitmap);


        // Copies the string map into a JSON object so it can be compared and stored as text.
        JSONObject remainingData = new JSONObject(remoteMessage.getData());

        // store the payload, replacing an identical earlier entry
        removeFavorite(this, remainingData);
        addFavorite(this, remainingData);

        sendNotification(remoteMessage.getData(), bitmap);
    }

    /**
     * Returns the stored array, or null when the key is absent or its text isn't valid JSON, so
     * every caller must handle null.
     */
    public JSONArray loadFavorites(Context context) {
        JSONArray jArray = null;
        SharedPreferences settings = context.getSharedPreferences("FoodKiwi", Context.MODE_PRIVATE);
        if (settings.contains("fav")) {
            String jsonFavorites = settings.getString("fav", null);
            try {
                jArray = new JSONArray(jsonFavorites);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jArray;
    }

    /**
     * Appends to whatever is stored, starting a fresh array when nothing readable is stored, then
     * writes the whole array back.
     */
    public void addFavorite(Context context, JSONObject object) {
        JSONArray jArray = loadFavorites(context);
        if (jArray == null) {
            jArray = new JSONArray();
        }
        jArray.put(object);
        storeFavorites(context, jArray);
        Log.e("AYAYA", "FAVRETSSSS===" + jArray);
    }

    /**
     * Serialises the entire array and overwrites the "fav" entry; commit() writes synchronously
     * and blocks until the write completes.
     */
    public void storeFavorites(Context context, JSONArray jArray) {
        SharedPreferences settings = context.getSharedPreferences("FoodKiwi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Log.e("AYAYYAYA", "JSONARRAY====");
        String jsonFavorites = jArray.toString();
        editor.putString("fav", jsonFavorites);
        editor.commit();
    }

    /**
     * An entry matches only when its serialised text equals the payload's, ignoring case. When
     * nothing is stored it does nothing; otherwise it rewrites the array even if nothing matched.
     */
    public void removeFavorite(Context context, JSONObject object) {
        JSONArray jArray = loadFavorites(context);
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    if (object.toString().equalsIgnoreCase(jArray.getJSONObject(i).toString())) {
                        jArray.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            storeFavorites(context, jArray);
        }
    }


    // Shows the offer notification that opens ActivityTodayOffer
    private void sendNotification(Map<String, String> data, Bitmap bitmap) {
        Intent intent;

        // Comparing from the literal is null-safe: a missing "msg" key just yields false.
        if ("pushnotify".equalsIgnoreCase(data.get("msg"))) {
            intent = new Intent(this, ActivityTodayOffer.class);
            // CLEAR_TOP brings an existing ActivityTodayOffer forward and closes the activities
            // above it in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {

            intent = new Intent(this, ActivityTodayOffer.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        String message = data.get("message");
        Log.e("AYAYYA", "MESSAGE==" + message);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The content text joins offer, message, percentage and "OFF", and a missing key shows as
        // "null"; e.g. offer "Lunch", message "Save ", percentage "20" gives "Lunch\n\nSave
        // 20OFF\n".
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(data.get("offer") + "\n\n" + data.get("message") + data.get("percentage") + "OFF" + "\n")
                .setSubText(data.get("date"))
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Log.e("AYAYYA", "Notification===" + data.get("message") + "\n" + data.get("offer")
                + "\n" + data.get("percentage") + "\n" + data.get("date"));
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());

    }


    /**
     * Any exception, such as a bad URL or a network error, returns null; decodeStream also returns
     * null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
