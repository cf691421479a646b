/*
 * Lets a user request a password reset by email. The submit button checks that the field is not
 * blank, then posts a body with the single key "email" to Cons.FORGOT_API. A reply carrying a
 * "msg" shows that message, opens the login screen and closes this one. A null reply, or one that
 * cannot be read, shows a server-problem toast and keeps the screen open.
 */
package com.valbelor.waiter.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends AppCompatActivity {

    EditText email;
    Button submitbtn;
    ImageView back;

    /**
     * Created in preExecute and dismissed at the start of postExecute, before the reply is
     * examined, so it closes on every outcome.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        email = (EditText) findViewById(R.id.forgot_email);
        submitbtn = (Button) findViewById(R.id.forgot_pass);
        back = (ImageView) findViewById(R.id.back);

        // Full screen is requested only on Android versions below P (API 28); newer versions keep
        // the status bar.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed text is checked for emptiness. getEmailJson sends the field as
                // typed, surrounding spaces included.
                String emailtxt = email.getText().toString().trim();

                // A blank or whitespace-only entry shows a toast and sends nothing.
                if (emailtxt.isEmpty()) {
                    Toast.makeText(getApplicationContext(),"Please enter your email!",Toast.LENGTH_SHORT).show();

                } else {

                    getForgotPassword();
                }
            }
        });
    }

    private void getForgotPassword() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(getEmailJson(), new HttpCallBack() {
            @Override
            public void preExecute() {
                pDialog = new ProgressDialog(ForgetPassword.this);
                pDialog.setMessage("Please Wait");
                pDialog.show();
            }

            @Override
            public void postExecute(String response) {
                Log.e("marlow", "response===" + response);
                pDialog.dismiss();
                if (response == null) {
                    Toast.makeText(getApplicationContext(), "Server Problem Try After Some Time", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject1 = null;
                try {
                    // A reply without a "msg" key throws JSONException, which is reported. The
                    // dialog is already dismissed and the screen stays open.
                    jsonObject1 = new JSONObject(response);
                    String message=jsonObject1.getString("msg");
                    if (jsonObject1!=null){
                        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();

                        // Any reply that has a msg counts as done, whatever the message says: the
                        // message is shown and the user is sent to the login screen.
                        Intent intent= new Intent(ForgetPassword.this, ActivityLogin.class);
                        startActivity(intent);
                        finish();
                        email.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Server Problem Try After Some Time", Toast.LENGTH_SHORT).show();
                }

            }
        }, Cons.FORGOT_API);
        httpPostRequestService.execute();
    }

    /**
     * Reads the field when the request is built, right after the blank check passes in the click
     * handler. The body therefore holds exactly the text in the box at that moment.
     */
    private JSONObject getEmailJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("email", email.getText().toString());
            Log.w("email", email.getText().toString() );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
