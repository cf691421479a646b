/*
 * Shows a profile text supplied by the server, rendered as HTML. onCreateView inflates the layout
 * and at once calls getProfileDetails, which sends a GET for Cons.PROFILE through
 * HttpGetRequestService. Its callback shows the loader before the request, hides it when the
 * response arrives, and puts the "profile" field through Html.fromHtml into the text view.
 */
package com.valbelor.waiter.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.waiter.R;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpGetRequestService;
import com.valbelor.waiter.location.Log;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInfoProfile extends Fragment {
    public static String PROFILE = "ProfileFragment";
    String profile;
    TextView textView;
    AVLoadingIndicatorView avloader;
    ProgressDialog progressDialog;
    String id, user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        textView = (TextView) rootView.findViewById(R.id.textView);
        avloader = (AVLoadingIndicatorView) rootView.findViewById(R.id.fragmentloader);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        getProfileDetails();
        return rootView;
    }

    /**
     * On a null response, or a reply without a "profile" field, the text view keeps its layout
     * text and nothing is shown to the user; the JSON error is only printed.
     */
    private void getProfileDetails() {
        HttpGetRequestService httpConnectionGet = new HttpGetRequestService("GET", new HttpCallBack() {
            @Override
            public void preExecute() {
                avloader.show();
            }

            @Override
            public void postExecute(String response) {
                Log.e("FragmentProfile", "Response ===" + response);
                avloader.hide();
                if (response == null) {
                    return;
                }
                try {
                    JSONObject json_data = new JSONObject(response);
                    profile = json_data.getString("profile");
                     Log.e("AYAYAY", "STRING==" + profile);
                        if (profile != null) {
                                textView.setText(Html.fromHtml(profile));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The constructor receives the method name "GET" and the callback, while the URL is given
        // here to execute.
        httpConnectionGet.execute(Cons.PROFILE);
    }

}
