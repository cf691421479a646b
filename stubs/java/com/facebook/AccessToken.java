// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook;

import org.json.JSONObject;

/** Holds the profile it was made with; GraphRequest answers "me" requests from it. */
public final class AccessToken {

    private final JSONObject profile;

    /**
     * Unlike the SDK's token, this one wraps only a profile object.
     */
    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    JSONObject getProfile() {
        return profile;
    }
}
