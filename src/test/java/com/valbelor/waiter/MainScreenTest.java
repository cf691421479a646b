/*
 * Robolectric tests for MainActivity: the data it fetches and stores at start, its badges and
 * dialogs, where the drawer leads, logout and back handling, the side menu header, the GPS prompt
 * and the analytics event. start() turns GPS on and passes login=true, so the GPS dialog stays
 * away unless a test wants it. Each test prepares settings, preferences, the session or the cart
 * before starting, then waits for the backend's effect.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.valbelor.waiter.activities.ActivityCart;
import com.valbelor.waiter.activities.ActivityGallery;
import com.valbelor.waiter.activities.ActivityLogin;
import com.valbelor.waiter.activities.ActivityReservation;
import com.valbelor.waiter.activities.ActivitySplash;
import com.valbelor.waiter.activities.ActivityTabInformation;
import com.valbelor.waiter.activities.ActivityTodayOffer;
import com.valbelor.waiter.activities.MainActivity;
import com.valbelor.waiter.helper.SQLiteHandler;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.utilities.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the main screen fetches, stores and shows, and where its drawer leads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the GPS provider on the shadow LocationManager, which MainActivity checks at start.
     */
    private static void setGps(boolean on) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static MainActivity start() {
        setGps(true);
        return launch(MainActivity.class, new Intent().putExtra("login", true));
    }

    /**
     * Reads the counter text from the action view attached to a drawer item.
     */
    private static String drawerCount(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        return ((TextView) drawer.getMenu().findItem(item).getActionView()).getText().toString();
    }

    @Test
    public void storesPaymentMethodsAndRegistersDevice() {
        // A fixed ANDROID_ID, so the registered token can be matched to this device.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        // A logged-in session whose last argument "1" is the id the token request is expected to
        // carry.
        new SessionManager(app()).createLoginSession(true, true, "", "1");
        start();
        SQLiteHandler payments = new SQLiteHandler(app());
        // Payment rows are written in the background; the wait ends when their count equals the
        // number of seeded methods.
        waitFor(() -> DatabaseUtils.queryNumEntries(payments.getReadableDatabase(), SQLiteHandler.TABLE_PAYMENT)
                == backend.seed.getAsJsonArray("payment_methods").size());
        waitFor(() -> !backend.tokens.isEmpty());
        // The last token is taken, since earlier tests in the class may have registered too.
        JsonObject token = backend.tokens.get(backend.tokens.size() - 1);
        assertEquals("1", token.get("id").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token.get("token_id").getAsString());
        assertEquals("device-9", token.get("device_id").getAsString());
    }

    @Test
    public void offerBadgeShowsBackendCount() {
        setGps(true);
        // The controller is kept so the activity can be paused and resumed after the badge
        // appears.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login", true)).setup();
        MainActivity main = controller.get();
        waitFor(() -> drawerCount(main, R.id.drawer_offer).equals(String.valueOf(backend.seed.getAsJsonArray("offers").size())));
        // Pausing and resuming must leave the offer badge visible.
        controller.pause().resume();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        assertEquals(View.VISIBLE, drawer.getMenu().findItem(R.id.drawer_offer).getActionView().getVisibility());
    }

    @Test
    public void cartBadgesAndLeftoverDialog() {
        DBHelper cart = new DBHelper(app());
        // Two items left in the cart before start make MainActivity ask whether to clear them.
        cart.addToCart(101, "Tomato Soup", "120");
        cart.addToCart(301, "Chocolate Cake", "150");
        MainActivity main = start();
        assertEquals(main.getString(R.string.db_exist_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Negative keeps the cart: both rows remain and both badges read 2.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, cart.getAllData().size());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The wait covers the toolbar menu being filled after setup.
        waitFor(() -> toolbar.getMenu().findItem(R.id.drawer_cart1) != null);
        TextView toolbarCount = toolbar.getMenu().findItem(R.id.drawer_cart1).getActionView().findViewById(R.id.view_alert_count_textview);
        assertEquals("2", toolbarCount.getText().toString());
        assertEquals("2", drawerCount(main, R.id.drawer_cart));

        // The rows are still there, so a second start shows the dialog again; positive empties the
        // cart, as both the old helper and a new one on the same file see.
        MainActivity next = start();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(cart.getAllData().isEmpty());
        assertFalse(new DBHelper(next).isPreviousDataExist());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = start();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        // items and screens are parallel arrays: item i must open screens[i].
        int[] items = {R.id.drawer_offer, R.id.drawer_cart, R.id.drawer_reservation, R.id.drawer_gallery, R.id.drawer_info};
        Class<?>[] screens = {ActivityTodayOffer.class, ActivityCart.class, ActivityReservation.class, ActivityGallery.class, ActivityTabInformation.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity takes each intent off the queue, so every pass sees only the
            // start its own item caused.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // No session was created, so the drawer offers login and hides logout.
        assertTrue(drawer.getMenu().findItem(R.id.login).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.logout).isVisible());
    }

    @Test
    public void logoutClearsSessionAndBackClearsLoginPreferences() {
        new SessionManager(app()).createLoginSession(true, true, "", "1");
        MainActivity main = start();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        assertTrue(drawer.getMenu().findItem(R.id.logout).isVisible());
        // Logout ends the session and sends the user to ActivityLogin.
        drawer.getMenu().performIdentifierAction(R.id.logout, 0);
        assertFalse(new SessionManager(app()).isLoggedIn());
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Saved login details exist before the second start, so the test can show that back clears
        // them and finishes the activity.
        app().getSharedPreferences(ActivityLogin.LOGIN, 0).edit().putString("email", "guest@waiter.example").commit();
        MainActivity other = start();
        other.onBackPressed();
        assertTrue(app().getSharedPreferences(ActivityLogin.LOGIN, 0).getAll().isEmpty());
        assertTrue(other.isFinishing());
    }

    @Test
    public void sideMenuHeaderShowsNameAndImage() {
        // Both preferences are set before start: the header image name and the user name that the
        // drawer header shows.
        app().getSharedPreferences(ActivitySplash.MY_LOGO_URL, 0).edit().putString("img_sidemenu", "sidemenu.png").commit();
        app().getSharedPreferences("myprefs", 0).edit().putString("username", "Ann").commit();
        MainActivity main = start();
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        assertEquals("Ann", ((TextView) drawer.getHeaderView(0).findViewById(R.id.text)).getText().toString());
        ImageView image = drawer.getHeaderView(0).findViewById(R.id.image);
        // The header image loads in the background; 320 is the width of the image the backend
        // serves for that name.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void gpsOffOffersLocationSettings() {
        start();
        // With GPS on, start shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        setGps(false);
        // Launched directly, not through start(), so GPS stays off.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("login", true));
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Positive opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void screenIsLoggedToAnalytics() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app());
        // Cleared so that the first event logged is the one from this start.
        analytics.getLoggedEvents().clear();
        start();
        FirebaseAnalytics.LoggedEvent event = analytics.getLoggedEvents().get(0);
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, event.name);
        assertEquals("main_activity", event.params.getString(FirebaseAnalytics.Param.ITEM_ID));
    }
}
