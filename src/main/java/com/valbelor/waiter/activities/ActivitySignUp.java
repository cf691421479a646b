/*
 * Creates an account over HTTP. The click handler checks name, email and password in order, then
 * POSTs them as JSON to SIGN_UP_URL. The reply must be JSON with "msg" and "status". The message
 * is always shown. Only a status of "1" starts a login session with the returned id, saves the
 * entered name, opens MainActivity and closes this screen.
 */
package com.valbelor.waiter.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an account and signs in with it, as the login screen does.
 */
public class ActivitySignUp extends AppCompatActivity {

    /**
     * The fields are set in onCreate and read in signUp, so the views must exist before any
     * request is built.
     */
    EditText name, email, password;
    /**
     * The dialog is created in preExecute and dismissed in postExecute, on the UI thread.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        name = (EditText) findViewById(R.id.signup_name);
        email = (EditText) findViewById(R.id.signup_email);
        password = (EditText) findViewById(R.id.signup_pass);
        findViewById(R.id.sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field is reported, and text of spaces alone passes the
                // check.
                if (name.getText().toString().isEmpty()) {
                    Toast.makeText(ActivitySignUp.this, "Please Enter Name", Toast.LENGTH_LONG).show();
                } else if (email.getText().toString().isEmpty()) {
                    Toast.makeText(ActivitySignUp.this, "Please Enter Email", Toast.LENGTH_LONG).show();
                } else if (password.getText().toString().isEmpty()) {
                    Toast.makeText(ActivitySignUp.this, "Please Enter Password", Toast.LENGTH_LONG).show();
                } else {
                    signUp();
                }
            }
        });
    }

    private void signUp() {
        JSONObject account = new JSONObject();
        try {
            account.put("name", name.getText().toString());
            account.put("email", email.getText().toString());
            account.put("password", password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpConnectionPost(account, new HttpCallBack() {
            @Override
            public void preExecute() {
                pDialog = new ProgressDialog(ActivitySignUp.this);
                pDialog.setMessage("Please Wait");
                pDialog.show();
            }

            @Override
            public void postExecute(String response) {
                pDialog.dismiss();
                // Null means the request failed, either from the network or from an error status.
                if (response == null) {
                    Toast.makeText(ActivitySignUp.this, "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(response);
                    // The server's message is shown whatever the status, so a refused sign-up
                    // explains itself; for example, status "0" shows the message and leaves the
                    // screen open.
                    Toast.makeText(ActivitySignUp.this, reply.getString("msg"), Toast.LENGTH_LONG).show();
                    // The status is compared as the text "1", and any other value keeps the user
                    // on this screen.
                    if (reply.getString("status").equals("1")) {
                        // The session's id comes from the reply's "data" object, so a reply with
                        // status "1" but no "data" or "id" falls to the catch below, after the
                        // message toast.
                        new SessionManager(ActivitySignUp.this).createLoginSession(true, true, "", reply.getJSONObject("data").getString("id"));
                        // MainActivity shows this name in the side menu's header.
                        getSharedPreferences("myprefs", MODE_PRIVATE).edit().putString("username", name.getText().toString()).apply();
                        startActivity(new Intent(ActivitySignUp.this, MainActivity.class));
                        // Finishing stops Back from returning to the sign-up form after the
                        // session is created.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivitySignUp.this, "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                }
            }
        }, Cons.SIGN_UP_URL).execute();
    }
}
