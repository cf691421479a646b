// Plain stand-in for the Google Maps Android API (play-services-maps), used because that library can't be had here.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Nothing to set up; returns 0 (success). */
    public static int initialize(Context context) {
        return 0;
    }
}
