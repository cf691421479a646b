/*
 * Drives the offer features: push messages handled by MyFirebaseMessagingService, the
 * ActivityTodayOffer grid with its swipe and undo, the beacon switch and BeaconService. Offers are
 * taken from the backend's seed "offers" array. Stored offers are read back as the JSON array
 * under "fav" in the "FoodKiwi" preferences. Posted notifications come from the
 * NotificationManager shadow. Beacon settings live in the backend's userSettings and
 * deviceSettings maps, which tests set up before launching the screen or service.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Switch;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.valbelor.waiter.activities.ActivityTodayOffer;
import com.valbelor.waiter.adapters.AdapterOffer;
import com.valbelor.waiter.entities.SongObject;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.services.BeaconService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pushed offers, the offers grid, the beacon setting and beacon offers. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns the class name of the activity that the notification's content PendingIntent would
     * start, read from Robolectric's saved intent.
     */
    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /**
     * Turns seed offer i into the string map a RemoteMessage carries. Every value goes through
     * getAsString, so each seed field must be a JSON primitive.
     */
    private static Map<String, String> offer(int i) {
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : backend.seed.getAsJsonArray("offers").get(i).getAsJsonObject().entrySet()) {
            data.put(field.getKey(), field.getValue().getAsString());
        }
        return data;
    }

    /**
     * The "[]" default makes an empty store parse to a zero-length array instead of failing.
     */
    private static JSONArray stored() throws Exception {
        return new JSONArray(app().getSharedPreferences("FoodKiwi", 0).getString("fav", "[]"));
    }

    @Test
    public void pushStoresOfferOnceAndNotifies() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("panel", offer(0)));
        // The same offer arrives twice but must be stored once. The notification must open
        // ActivityTodayOffer.
        service.onMessageReceived(new RemoteMessage("panel", offer(0)));
        assertEquals(1, stored().length());
        assertEquals(offer(0).get("offer"), stored().getJSONObject(0).getString("offer"));
        assertEquals(ActivityTodayOffer.class.getName(), opens(notifications().get(0)));

        // Without a "msg" field, the notification text must still start with the offer text. After
        // this third message, the test expects index 0 of the notification list to hold that newer
        // text.
        Map<String, String> noMsg = offer(1);
        noMsg.remove("msg");
        service.onMessageReceived(new RemoteMessage("panel", noMsg));
        assertTrue(shadowOf(notifications().get(0)).getContentText().toString().startsWith(offer(1).get("offer")));
    }

    @Test
    public void gridListsNewestFirstAndSwipeRemovesThatOffer() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Stored in the order 0, 1, 2. The grid shows the newest first, so position 0 holds offer
        // 2 and position 2 holds offer 0.
        for (int i = 0; i < 3; i++) {
            service.onMessageReceived(new RemoteMessage("panel", offer(i)));
        }
        ActivityTodayOffer screen = launch(ActivityTodayOffer.class, null);
        RecyclerView grid = screen.findViewById(R.id.offer_list);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(offer(2).get("offer"), ((AdapterOffer.MyViewHolder) grid.findViewHolderForAdapterPosition(0)).offer.getText().toString());
        assertEquals(offer(0).get("offer"), ((AdapterOffer.MyViewHolder) grid.findViewHolderForAdapterPosition(2)).offer.getText().toString());

        RecyclerView.ViewHolder middle = grid.findViewHolderForAdapterPosition(1);
        // Calls onSwiped directly instead of simulating a gesture. Removing the middle row (offer
        // 1) must leave the store oldest-first as offer 0 then offer 2, and the adapter with two
        // rows.
        new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, screen).onSwiped(middle, ItemTouchHelper.LEFT);
        JSONArray left = stored();
        assertEquals(2, left.length());
        assertEquals(offer(0).get("offer"), left.getJSONObject(0).getString("offer"));
        assertEquals(offer(2).get("offer"), left.getJSONObject(1).getString("offer"));
        assertEquals(2, grid.getAdapter().getItemCount());

        // The snackbar's action puts the offer back both in the grid and in the stored array,
        // which returns both counts to 3.
        waitFor(() -> screen.findViewById(android.support.design.R.id.snackbar_action) != null);
        screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, stored().length());
    }

    @Test
    public void switchShowsSettingAndFollowsConfirmedChange() {
        // Opens a session for user id "1". The backend holds that user's setting as on, so the
        // switch should become checked once the screen has loaded it.
        new SessionManager(app()).createLoginSession(true, true, "", "1");
        backend.userSettings.put("1", true);
        ActivityTodayOffer screen = launch(ActivityTodayOffer.class, null);
        Switch beacon = screen.findViewById(R.id.switchAB);
        waitFor(beacon::isChecked);
        // A click alone must not change the switch. The change happens only after the dialog's
        // positive button. Then the switch turns off and the backend records false for user 1.
        beacon.performClick();
        assertTrue(beacon.isChecked());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !beacon.isChecked());
        assertFalse(backend.userSettings.get("1"));
    }

    @Test
    public void beaconOfferNotifiesOnlyWhileSettingIsOn() {
        // With no session, the service asks by device id, here "device-5". With no entry for that
        // device the backend answers with its default, which this first run needs to be off: the
        // service stops itself without notifying.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-5");
        BeaconService off = Robolectric.buildService(BeaconService.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(off).isStoppedBySelf());
        assertTrue(notifications().isEmpty());

        // Once the device is on, the backend answers with the last seed offer, which is offer(2).
        // The notification must open ActivityTodayOffer.
        backend.deviceSettings.put("device-5", true);
        Robolectric.buildService(BeaconService.class).create().startCommand(0, 1);
        waitFor(() -> !notifications().isEmpty());
        assertEquals(ActivityTodayOffer.class.getName(), opens(notifications().get(0)));
        assertTrue(shadowOf(notifications().get(0)).getContentText().toString().startsWith(offer(2).get("offer")));
    }
}
