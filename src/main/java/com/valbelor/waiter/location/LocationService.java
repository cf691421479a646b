/*
 * Builds a nearby-search request from a point and a keyword, reads the whole JSON reply and turns
 * each result into an ItemLocation. The key given to the constructor goes into every request.
 * findPlaces logs I/O and JSON errors through this package's Log instead of throwing them.
 */
package com.valbelor.waiter.location;

import android.net.Uri;

import com.valbelor.waiter.models.ItemLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Searches the Places web service for places near a point. Blocking: run it off the UI thread.
 */
public class LocationService {

    private static final String NEARBY_SEARCH = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    private static final int RADIUS_METRES = 5000;

    private final String key;

    public LocationService(String key) {
        this.key = key;
    }

    /** The places found, or an empty list when the search fails. */
    public ArrayList<ItemLocation> findPlaces(double latitude, double longitude, String places) {
        ArrayList<ItemLocation> found = new ArrayList<>();
        // Uri.Builder encodes each value, so a keyword with spaces or commas stays one parameter;
        // location joins the two numbers, e.g. 1.5 and 2.25 give "1.5,2.25".
        String url = Uri.parse(NEARBY_SEARCH).buildUpon()
                .appendQueryParameter("location", latitude + "," + longitude)
                .appendQueryParameter("radius", String.valueOf(RADIUS_METRES))
                .appendQueryParameter("keyword", places)
                .appendQueryParameter("key", key)
                .build().toString();
        try (InputStream input = new URL(url).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // reply as one string.
            JSONArray results = new JSONObject(new Scanner(input, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                JSONObject point = place.getJSONObject("geometry").getJSONObject("location");
                // optString gives "" for a result without vicinity; a result missing name or
                // coordinates throws JSONException, which ends the loop and keeps the places
                // already added.
                found.add(new ItemLocation(place.getString("name"), point.getDouble("lat"), point.getDouble("lng"), place.optString("vicinity")));
            }
        } catch (IOException | JSONException e) {
            Log.e("LocationService", "Place search failed: " + e);
        }
        return found;
    }
}
