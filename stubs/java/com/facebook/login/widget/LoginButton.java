// Plain stand-in for the Facebook Android SDK (sign-in), used because that library can't be had here.
package com.facebook.login.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

/**
 * A click signs in with the profile given through {@link #setProfile(JSONObject)}
 * (onSuccess), or cancels (onCancel) when none has been given. No identity is built in.
 */
public class LoginButton extends Button {

    private static volatile JSONObject profile;

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText("Continue with Facebook");
        }
    }

    /** Set by whoever runs the app; null means a click cancels. */
    public static void setProfile(JSONObject newProfile) {
        profile = newProfile;
    }

    /** Accepted and ignored: the stand-in profile is handed over as given. */
    public void setReadPermissions(String... permissions) {
    }

    /**
     * The manager is ignored: the callback is kept here and called directly from performClick,
     * while the SDK delivers the login result through the manager's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        FacebookCallback<LoginResult> current = callback;
        if (current != null) {
            JSONObject given = profile;
            if (given != null) {
                // Success or cancel arrives on the same call as the click, before performClick
                // returns.
                current.onSuccess(new LoginResult(new AccessToken(given)));
            } else {
                current.onCancel();
            }
        }
        return true;
    }
}
