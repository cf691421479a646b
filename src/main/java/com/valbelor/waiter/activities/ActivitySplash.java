/*
 * The launcher screen. It makes one GET request to IMAGE_URL. If the reply parses, it stores the
 * "img_sidemenu" value in the MY_LOGO_URL preferences file. In every case it then opens the login
 * screen and finishes, so the app never stays on the splash.
 */
package com.valbelor.waiter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valbelor.waiter.R;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpGetRequestService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: stores the business's side-menu image name, then opens the login screen, with or
 * without a reply.
 */
public class ActivitySplash extends AppCompatActivity {

    /**
     * The name of the preferences file that holds the stored image name, public so that readers
     * can open the same file.
     */
    public static final String MY_LOGO_URL = "MyLogoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new HttpGetRequestService("GET", new HttpCallBack() {
            @Override
            public void preExecute() {
            }

            @Override
            public void postExecute(String response) {
                // When the request fails or the key is missing, the value stored on an earlier
                // launch is kept.
                if (response != null) {
                    try {
                        String sideImage = new JSONObject(response).getString("img_sidemenu");
                        getSharedPreferences(MY_LOGO_URL, MODE_PRIVATE).edit().putString("img_sidemenu", sideImage).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on both failure and success, so a dead network only skips the refresh.
                startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                finish();
            }
        }).execute(Cons.IMAGE_URL);
    }
}
