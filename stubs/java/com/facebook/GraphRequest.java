// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Answers a "me" request from the access token's profile; no network. */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }

    /** Posts the callback to the main looper with the profile, limited to the "fields" parameter if given. */
    public void executeAsync() {
        final JSONObject result = buildResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(result, new GraphResponse());
                }
            }
        });
    }

    private JSONObject buildResult() {
        JSONObject profile = accessToken == null ? null : accessToken.getProfile();
        JSONObject result = new JSONObject();
        if (profile == null) {
            return result;
        }
        List<String> names = new ArrayList<String>();
        String fields = parameters.getString("fields");
        if (fields != null) {
            for (String field : fields.split(",")) {
                if (!field.trim().isEmpty()) {
                    names.add(field.trim());
                }
            }
        } else {
            for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                names.add(keys.next());
            }
        }
        try {
            // Requested fields missing from the profile are left out without error; this stub
            // never reports an error through GraphResponse.
            for (String name : names) {
                if (profile.has(name)) {
                    result.put(name, profile.get(name));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return result;
    }
}
