/*
 * Immutable place found by a search: name, latitude, longitude and vicinity are set once in the
 * constructor and only read afterwards; LocationService passes "" when a result lacks a vicinity.
 */
package com.valbelor.waiter.models;

public class ItemLocation {

    private final String name, vicinity;
    private final double latitude, longitude;

    public ItemLocation(String name, double latitude, double longitude, String vicinity) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.vicinity = vicinity;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVicinity() {
        return vicinity;
    }
}
