/*
 * Shows contact details fetched from the server and lets the user send a contact message to it.
 * onCreateView inflates the layout and starts an AsyncTask whose background step, parseJSONData,
 * does a blocking GET and fills the description, address and email fields; onPostExecute then
 * copies them into the text views, with the loader shown before and hidden after. The Send button
 * checks the three inputs and calls sendMessage, which posts the JSON built by getMessageJson to
 * Cons.CONTACT_US. On a JSON reply it starts MainActivity and finishes the current activity.
 */
package com.valbelor.waiter.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.activities.MainActivity;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInfoContact extends Fragment {
    public static String FRAG_CONTACT = "fragmentcontacts";

    EditText emailSubject = null;
    EditText emailBody = null;
    EditText emailAddress;
/**
 * Written on the background thread by parseJSONData and read on the UI thread in onPostExecute;
 * AsyncTask orders the two, so no locking is used.
 */
String description, address, email;
    TextView descr, emailtxt, addresstxt;

    ProgressDialog progressDialog;
    String id, user_id;
    AVLoadingIndicatorView avloader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        emailSubject = (EditText) rootView.findViewById(R.id.subject);
        emailBody = (EditText) rootView.findViewById(R.id.body);
        emailAddress =  (EditText) rootView.findViewById(R.id.subemail);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        descr =  (TextView)rootView.findViewById(R.id.description);
        emailtxt = (TextView) rootView.findViewById(R.id.email);
        addresstxt = (TextView)rootView.findViewById(R.id.address);

        avloader = (AVLoadingIndicatorView) rootView.findViewById(R.id.fragmentloader);

 // The network call has to stay in doInBackground because parseJSONData blocks for up to the 15
 // second timeouts; only the pre and post steps touch views.
 new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                startAnim();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                parseJSONData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                stopAnim();
                // If parseJSONData caught an error, email is still null here: the texts stay as
                // laid out and the failure is reported.
                if (email == null) {
                    Toast.makeText(emailtxt.getContext(), "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                    return;
                }
                emailtxt.setText("Email: " + email);
                descr.setText(description);
                addresstxt.setText("Address: " + address);
            }
        }.execute();



        Button btnSend = (Button) rootView.findViewById(R.id.send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Message, then email, then subject are checked in that order, so only the first
                // empty field is reported; a field holding only spaces counts as filled.
                if(!emailBody.getText().toString().equals("") && !emailBody.getText().toString().isEmpty()){
                    if (!emailAddress.getText().toString().equals("") && !emailAddress.getText().toString().isEmpty()) {
                        if (!emailSubject.getText().toString().equals("") && !emailSubject.getText().toString().isEmpty()) {
                            sendMessage();
                      }
                        else{
                            Toast.makeText(getActivity(),"Please Enter Subject", Toast.LENGTH_LONG).show();
                        }

                    }else{
                        Toast.makeText(getActivity(),"Please Enter Email", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"Please Enter Message", Toast.LENGTH_LONG).show();
                }

            }
        });

        return rootView;
        }
    private void sendMessage() {
        // A one-element array lets the anonymous callback assign the dialog, since captured locals
        // must be final; postExecute dismisses what preExecute created, so it depends on
        // preExecute having run first.
        final ProgressDialog[] pDialog = new ProgressDialog[1];
        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(getMessageJson(), new HttpCallBack() {
            @Override
            public void preExecute() {
                pDialog[0] = new ProgressDialog(getActivity());
                pDialog[0].setMessage("Please Wait");
                pDialog[0].show();
            }

            @Override
            public void postExecute(String result) {
                Log.e("Jordannn", "response===" + result);
                pDialog[0].dismiss();
                // A null result is handled as a failed request and the user stays on this screen.
                if (result == null) {
                    Toast.makeText(getActivity(), "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The reply is only checked for being a JSON object; none of its fields are
                    // read. A reply that is not JSON is reported, and the user stays on this screen.
                    JSONObject jsonObject = new JSONObject(result);
                    Intent i = new Intent(getActivity(),MainActivity.class);
                    startActivity(i);
                    getActivity().finish();
                    Toast.makeText(getActivity(), "Thank you for contatct us !", Toast.LENGTH_LONG).show();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                }
            }

        }, Cons.CONTACT_US);
        httpPostRequestService.execute();
    }

    /**
     * Keys are "Email" with a capital E, "subject" and "message"; on a JSONException the object
     * built so far is still returned and sent.
     */
    private JSONObject getMessageJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Email", emailAddress.getText().toString());
            jsonObject.put("subject", emailSubject.getText().toString());
            jsonObject.put("message", emailBody.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Blocking GET of Cons.CONTACTS_URL, so it must be called off the UI thread; any IO or JSON
     * failure is only printed, leaving the three fields as they were.
     */
    public void parseJSONData() {
        try{
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
            HttpResponse response = null;

            // 15 sec for server to respond
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
            HttpUriRequest request = new HttpGet(Cons.CONTACTS_URL);
            response = httpClient.execute(request);

            InputStream inputStream = response.getEntity().getContent();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            Log.w("jksdfjkwr",""+response);
            String line = "";
            String str = "";
            // readLine drops line terminators, so the body is joined without newlines; a JSON body
            // still parses because newlines are only whitespace between tokens.
            while ((line = in.readLine()) != null) {
                str += line;
            }
            in.close();
            httpClient.getConnectionManager().shutdown();

            JSONObject jsonObject = new JSONObject(str);
            address = jsonObject.getString("address");
            description = jsonObject.getString("description");
            // Read last, so it becomes non-null only after address and description were read too;
            // onPostExecute relies on this single check.
            email = jsonObject.getString("Email");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both helpers are called from the AsyncTask's UI-thread steps, bracketing the background
     * fetch.
     */
    void startAnim() {
        avloader.show();
    }

    void stopAnim() {
        avloader.hide();
    }

}
