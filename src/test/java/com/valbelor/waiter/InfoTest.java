/*
 * Robolectric tests for the information tabs, the contact form, the reservation screen and the
 * gallery, each checked against what the shared backend seeds or records. The helpers read and
 * type into text views by id and find a tab's view by its fragment class. Most tests launch a
 * screen, act on its views and use waitFor for the results of background requests.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valbelor.waiter.activities.ActivityGallery;
import com.valbelor.waiter.activities.ActivityReservation;
import com.valbelor.waiter.activities.ActivityTabInformation;
import com.valbelor.waiter.activities.MainActivity;
import com.valbelor.waiter.fragments.FragmentInfoContact;
import com.valbelor.waiter.fragments.FragmentInfoProfile;
import com.valbelor.waiter.fragments.FragmentLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The info tabs with the contact form, the reservation, the gallery. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Matches the exact fragment class, so a subclass would not count; a missing tab fails the
     * test.
     */
    private static View tab(ActivityTabInformation info, Class<? extends Fragment> type) {
        for (Fragment fragment : info.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void tabsFillFromBackend() {
        ActivityTabInformation info = launch(ActivityTabInformation.class, null);
        JsonObject contacts = backend.seed.getAsJsonObject("contacts");
        View profile = tab(info, FragmentInfoProfile.class);
        View contact = tab(info, FragmentInfoContact.class);
        View location = tab(info, FragmentLocation.class);
        // The three tabs load independently, so the wait covers all of them before any assertion.
        waitFor(() -> text(profile, R.id.textView).startsWith("About Waiter Bistro")
                && text(contact, R.id.email).equals("Email: " + contacts.get("Email").getAsString())
                && !text(location, R.id.textViewInfo).isEmpty());
        assertEquals(contacts.get("description").getAsString(), text(contact, R.id.description));
        String address = backend.seed.getAsJsonObject("location").get("address").getAsString();
        assertEquals(address, text(location, R.id.textViewInfo));
        assertEquals(backend.seed.getAsJsonObject("location").get("email").getAsString(), text(location, R.id.locationid));

        // getMapAsync delivers the map in a callback; the one-element array lets the lambda store
        // it for the wait below.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) location.findViewById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(info.getString(R.string.app_name), marker.getTitle());
        // Compared as doubles with tolerance 1e-9, so the resource string and the marker's
        // latitude may differ in formatting.
        assertEquals(Double.parseDouble(info.getString(R.string.latitude)), marker.getPosition().latitude, 1e-9);
        // The marker's info window must already be open, not only the marker placed.
        assertTrue(marker.isInfoWindowShown());
        assertEquals(View.VISIBLE, location.findViewById(R.id.map).getVisibility());

        location.findViewById(R.id.navigate).performClick();
        Intent navigate = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Uri.encode escapes the address for the geo query, e.g. a space becomes %20; with 0,0 the
        // place is found by the query text.
        assertEquals("geo:0,0?q=" + Uri.encode(address), navigate.getData().toString());
    }

    @Test
    public void tabsReportUnreachableServer() {
        // The backend is down only while the screen starts; the toast is how the screen reports
        // that it cannot reach the server.
        withBackendDown(() -> {
            launch(ActivityTabInformation.class, null);
            waitFor(() -> "Server Problem Try After Some Time".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void contactFormChecksFieldsAndSendsMessage() {
        ActivityTabInformation info = launch(ActivityTabInformation.class, null);
        View contact = tab(info, FragmentInfoContact.class);
        // The form checks message, then email, then subject; each click with one more field filled
        // shows the toast for the next missing field.
        contact.findViewById(R.id.send).performClick();
        assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        type(contact, R.id.body, "Do you have vegan dishes?");
        contact.findViewById(R.id.send).performClick();
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        type(contact, R.id.subemail, "ann@waiter.example");
        contact.findViewById(R.id.send).performClick();
        assertEquals("Please Enter Subject", ShadowToast.getTextOfLatestToast());
        type(contact, R.id.subject, "Menu");
        contact.findViewById(R.id.send).performClick();
        // A complete form sends the message and returns to MainActivity; nextStarted waits because
        // the start does not happen within the click.
        assertEquals(MainActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        // Index 0 is the first message this backend recorded since the class started.
        JsonObject message = backend.messages.get(0);
        assertEquals("ann@waiter.example", message.get("Email").getAsString());
        assertEquals("Do you have vegan dishes?", message.get("message").getAsString());
    }

    @Test
    public void reservationReachesBackendMessages() {
        ActivityReservation reservation = launch(ActivityReservation.class, null);
        View root = reservation.getWindow().getDecorView();
        type(root, R.id.reservation_email, "ann@waiter.example");
        type(root, R.id.reservation_date, "2026-12-24");
        root.findViewById(R.id.reserve).performClick();
        // With email and date filled, the missing time is reported.
        assertEquals("Please Enter Time", ShadowToast.getTextOfLatestToast());
        type(root, R.id.reservation_time, "19:30");
        type(root, R.id.reservation_guests, "4");
        // Counting first makes the check independent of messages that other tests in the class
        // already sent.
        int before = backend.messages.size();
        root.findViewById(R.id.reserve).performClick();
        // The test waits for the screen to finish before reading the message it sent; the text
        // joins guests, date and time into one sentence.
        waitFor(reservation::isFinishing);
        JsonObject message = backend.messages.get(before);
        assertEquals("Reservation", message.get("subject").getAsString());
        assertEquals("Table for 4 on 2026-12-24 at 19:30", message.get("message").getAsString());
    }

    @Test
    public void galleryShowsStoredSlides() {
        // sync fills the slider table first, since the gallery shows stored slides.
        sync();
        Activity gallery = launch(ActivityGallery.class, null);
        LinearLayout slides = gallery.findViewById(R.id.gallery_list);
        // One child view per seeded slide, in the seed's order, as the check of the second title
        // shows.
        assertEquals(backend.seed.getAsJsonArray("slides").size(), slides.getChildCount());
        assertEquals("Family dinners", text(slides.getChildAt(1), R.id.person_name));
    }
}
