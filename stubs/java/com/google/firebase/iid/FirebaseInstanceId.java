// Plain stand-in for Firebase Instance ID (firebase-iid), used because that library can't be had here.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /** Made once per process; no fixed value. */
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; the real method may return null.
     */
    public String getToken() {
        return token;
    }
}
