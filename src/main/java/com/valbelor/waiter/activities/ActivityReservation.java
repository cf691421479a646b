/*
 * Sends a table reservation over HTTP. The click handler checks the four fields in order, and only
 * when all are filled does it build a JSON message and POST it through HttpConnectionPost. That
 * class runs preExecute on the UI thread, sends the request in the background, then calls
 * postExecute on the UI thread, which the progress dialog relies on.
 */
package com.valbelor.waiter.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a table reservation as a message with the subject "Reservation" to the contact endpoint,
 * the only one the backend has for it.
 */
public class ActivityReservation extends AppCompatActivity {

    /**
     * The fields are set in onCreate and read later in sendReservation, so sendReservation must
     * not run before onCreate.
     */
    EditText email, date, time, guests;
    /**
     * The dialog is created in preExecute and dismissed in postExecute, which always run in that
     * order for one request.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        email = (EditText) findViewById(R.id.reservation_email);
        date = (EditText) findViewById(R.id.reservation_date);
        time = (EditText) findViewById(R.id.reservation_time);
        guests = (EditText) findViewById(R.id.reservation_guests);
        findViewById(R.id.reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field is reported. A field holding only spaces counts as
                // filled, because isEmpty does not trim.
                if (email.getText().toString().isEmpty()) {
                    Toast.makeText(ActivityReservation.this, "Please Enter Email", Toast.LENGTH_LONG).show();
                } else if (date.getText().toString().isEmpty()) {
                    Toast.makeText(ActivityReservation.this, "Please Enter Date", Toast.LENGTH_LONG).show();
                } else if (time.getText().toString().isEmpty()) {
                    Toast.makeText(ActivityReservation.this, "Please Enter Time", Toast.LENGTH_LONG).show();
                } else if (guests.getText().toString().isEmpty()) {
                    Toast.makeText(ActivityReservation.this, "Please Enter Number of Guests", Toast.LENGTH_LONG).show();
                } else {
                    sendReservation();
                }
            }
        });
    }

    private void sendReservation() {
        JSONObject message = new JSONObject();
        try {
            message.put("Email", email.getText().toString());
            message.put("subject", "Reservation");
            // With guests 4, date Friday and time 8pm, the text reads "Table for 4 on Friday at
            // 8pm".
            message.put("message", "Table for " + guests.getText().toString() + " on "
                    + date.getText().toString() + " at " + time.getText().toString());
        } catch (JSONException e) {
            // If a put fails, the message is still sent with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }
        new HttpConnectionPost(message, new HttpCallBack() {
            @Override
            public void preExecute() {
                pDialog = new ProgressDialog(ActivityReservation.this);
                pDialog.setMessage("Please Wait");
                pDialog.show();
            }

            @Override
            public void postExecute(String response) {
                pDialog.dismiss();
                // Any reply text counts as success, and its content is not read. Null comes only
                // when the request threw an IOException, which HttpURLConnection also throws when
                // reading the reply of an error status.
                if (response != null) {
                    Toast.makeText(ActivityReservation.this, "Reservation sent", Toast.LENGTH_LONG).show();
                    // Closing on success returns the user to the previous screen.
                    finish();
                } else {
                    Toast.makeText(ActivityReservation.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, Cons.CONTACT_US).execute();
    }
}
