// Plain stand-in for the Google Maps Android API (play-services-maps), used because that library can't be had here.
// Draws nothing; keeps markers and the camera position so a run can read them back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getPosition();
    }

    /**
     * This stub jumps straight to the new position, with no animation, just as moveCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.getPosition();
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
    }

    // ---- read-back for a run ----

    /** A snapshot of the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /** The last camera position moved or animated to; null until the camera is moved. */
    public CameraPosition getCameraPosition() {
        // Unlike the library, whose map always has a camera position, this one gives null until
        // the camera is first moved.
        return cameraPosition;
    }
}
