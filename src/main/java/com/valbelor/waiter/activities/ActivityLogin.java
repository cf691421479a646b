/*
 * Runs the sign-in screen and jumps straight to MainActivity when a session already exists.
 * Otherwise it offers email/password login, Facebook login, guest entry, and links to sign-up and
 * password reset. Email login posts a JSON body to Cons.LOGIN_URL through HttpConnectionPost.
 * Facebook login first fetches id, name and email from the Graph API, then posts them to
 * Cons.LOGIN_WITH_FB. Both paths show pDialog in preExecute and dismiss it in postExecute, and on
 * success they store the returned user id through SessionManager before opening MainActivity.
 * getCategoryList and getMenuDataByCategory refresh the local category and menu tables through
 * Retrofit, with one menu request per category.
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
import android.widget.TextView;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.datamanger.CategoryDataManager;
import com.valbelor.waiter.datamanger.DataManager;
import com.valbelor.waiter.datamanger.MenuDataManager;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.httpConnect.ApiClient;
import com.valbelor.waiter.httpConnect.ApiInterface;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;
import com.valbelor.waiter.models.CategoryData;
import com.valbelor.waiter.models.CategoryResponse;
import com.valbelor.waiter.models.MenuResponse;
import com.valbelor.waiter.services.FoodKiwiService;
import com.valbelor.waiter.utilities.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends AppCompatActivity {

    public static String TAG = "ActivityLogin";

    public static String LOGIN = "activityLogin";


    EditText login_name, login_password;
    Button login;
    TextView skiplogin, forgetpass;
    /**
     * Receives Facebook login results, which onActivityResult forwards to it.
     */
    CallbackManager callbackManager;
    /**
     * Shared by both login paths: each preExecute creates a new dialog and the matching
     * postExecute dismisses it.
     */
    ProgressDialog pDialog;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested only below Android P (API 28).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);
        // The background service starts only when a network is reachable; without one, a toast is
        // shown instead.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Intent service_intent = new Intent(this, FoodKiwiService.class);
            startService(service_intent);
        }

        login_name = (EditText) findViewById(R.id.input_name);
        login_password = (EditText) findViewById(R.id.input_pass);
        login = (Button) findViewById(R.id.sign_in);
        skiplogin = (TextView) findViewById(R.id.skiplogin);
        forgetpass = (TextView) findViewById(R.id.forgot_pass);


        // Must exist before the isLoggedIn check and before any login callback writes a session.
        sessionManager = new SessionManager(this);


        // An existing session skips this screen, and finish() keeps it off the back stack;
        // onCreate still goes on to wire the listeners below.
        if (sessionManager.isLoggedIn()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        forgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgetpass = new Intent(ActivityLogin.this, ForgetPassword.class);
                startActivity(forgetpass);
            }
        });

        skiplogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest entry needs a network and passes "login" = true to MainActivity.
                if (!Utils.isNetworkAvailable(ActivityLogin.this)) {
                    Toast.makeText(ActivityLogin.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Intent skiplogin = new Intent(ActivityLogin.this, MainActivity.class);
                    skiplogin.putExtra("login", true);
                    startActivity(skiplogin);
                    finish();
                }
            }

        });

        // Must be created before registerCallback and before onActivityResult forwards anything to
        // it.
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        // Asks for the email permission so the Graph request can return the email field.
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Fetches the profile first, then logs in against the app's server.
                getUserDetails(loginResult);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The email is checked first, so an empty email shows its message even when the
                // password is also empty.
                if (!login_name.getText().toString().equals("") && !login_name.getText().toString().isEmpty()) {

                    if (!login_password.getText().toString().equals("") && !login_password.getText().toString().isEmpty()) {

                        signIn();

                    } else Toast.makeText(ActivityLogin.this, "Please Enter Password", Toast.LENGTH_LONG).show();

                } else
                    Toast.makeText(ActivityLogin.this, "Please Enter Email", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler, and opens ActivitySignUp.
     */
    public void userSignUp(View view) {
        Intent SignUp = new Intent(getBaseContext(), ActivitySignUp.class);
        startActivity(SignUp);
    }

    private void signIn() {

        // Keeps the soft keyboard hidden while the request runs.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The callback's preExecute shows the dialog, and postExecute receives the reply text,
        // where null means no reply arrived.
        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(getLoginJson(),
                new HttpCallBack() {
                    @Override
                    public void preExecute() {
                        pDialog = new ProgressDialog(ActivityLogin.this);
                        pDialog.setMessage("Please Wait");
                        pDialog.show();
                    }

                    @Override
                    public void postExecute(String response) {
                        Log.e("Morgan", "response===" + response);
                        pDialog.dismiss();
                        // The dialog is already dismissed, so returning here leaves the screen
                        // usable for another try.
                        if (response == null) {
                            Toast.makeText(ActivityLogin.this, "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            JSONObject objectnew = new JSONObject(response);
                            // The reply is read as status, msg and data, where data holds the user
                            // id; e.g. {"status":"1","msg":"Welcome","data":{"id":"42"}} stores id
                            // "42". "0" only shows msg, and any other status does nothing visible.
                            if (objectnew.getString("status").equals("1")) {
                                JSONObject obj = new JSONObject(objectnew.getString("data"));
                                Toast.makeText(ActivityLogin.this, objectnew.getString("msg"), Toast.LENGTH_LONG).show();
                                // The session is written before MainActivity starts and this
                                // screen finishes.
                                sessionManager.createLoginSession(true, true, "", obj.getString("id"));
                                Intent intent = new Intent(ActivityLogin.this, MainActivity.class);
                                startActivity(intent);
                                finish();

                            } else if (objectnew.getString("status").equals("0")) {
                                Toast.makeText(ActivityLogin.this, objectnew.getString("msg"), Toast.LENGTH_LONG).show();
                            } else if (objectnew.getString("status").equals("0")) {
                                Toast.makeText(ActivityLogin.this, objectnew.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // Missing keys or malformed JSON land here and are reported as a
                            // server problem.
                            e.printStackTrace();
                            Toast.makeText(ActivityLogin.this, "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                Cons.LOGIN_URL
        );
        httpPostRequestService.execute();
    }

    /**
     * Builds {"email": ..., "password": ...} from the fields; if a put fails, the object is still
     * returned without that key.
     */
    private JSONObject getLoginJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", login_name.getText().toString());
            jsonObject.put("password", login_password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the LoginButton callback registered in onCreate never receives
        // its result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Graph request runs asynchronously, and the server post is made inside its callback, so
     * profile fetch and login always happen in that order.
     */
    protected void getUserDetails(LoginResult loginResult) {
        GraphRequest data_request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject json_object,
                            GraphResponse response) {
                        // A failed profile request hands over no object.
                        if (json_object == null) {
                            return;
                        }
                        Log.e("AYAYAYA", "LOGINNN===" + json_object.toString());

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // id and name use getString, so a missing one throws and skips the
                            // remaining puts; email uses optString and becomes an empty string
                            // when it is missing.
                            jsonObject.put("facebook_id", json_object.getString("id"));
                            jsonObject.put("email", json_object.optString("email"));
                            Log.e("AYYAYA", "EMail" + json_object.optString("email"));
                            jsonObject.put("name", json_object.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(jsonObject,
                                new HttpCallBack() {
                                    @Override
                                    public void preExecute() {
                                        pDialog = new ProgressDialog(ActivityLogin.this, R.style.AppCompatAlertDialogStyle);
                                        pDialog.setMessage("Please Wait");
                                        pDialog.show();
                                    }

                                    @Override
                                    public void postExecute(String response) {
                                        Log.e("Morgannn", "response===" + response);
                                        pDialog.dismiss();
                                        if (response == null) {
                                            Toast.makeText(ActivityLogin.this, "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        try {
                                            // Unlike email login, no status is checked here: any
                                            // reply with a top-level id logs in, e.g. {"id":"7"}
                                            // stores "7", and one without an id falls to the
                                            // catch.
                                            JSONObject jsonObject1 = new JSONObject(response);
                                            Log.e("AYAYAYA","ID=="+jsonObject1.getString("id"));
                                                sessionManager.createLoginSession(true, true, "", jsonObject1.getString("id"));
                                                Intent main_activity = new Intent(ActivityLogin.this, MainActivity.class);
                                                // Passes "login" = true as guest entry does; the
                                                // email path passes no extra.
                                                main_activity.putExtra("login", true);
                                                startActivity(main_activity);
                                                finish();
                                                Toast.makeText(ActivityLogin.this, "User Successfully Logged In", Toast.LENGTH_LONG).show();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(ActivityLogin.this, "Server Problem Try After Some Time", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },
                                Cons.LOGIN_WITH_FB
                        );
                        httpPostRequestService.execute();
                    }
                });
        // Limits the Graph response to these three fields.
        Bundle permission_param = new Bundle();
        permission_param.putString("fields", "id,name,email");
        data_request.setParameters(permission_param);
        // Returns at once; the callback above handles the result.
        data_request.executeAsync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets Facebook app-event logging know this screen is active; it is paired with
        // deactivateApp in onPause.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Both local tables are cleared first; then each category is saved and a menu request is fired
     * for it. Unsuccessful responses and failures leave the tables as they were, but an exception
     * after the clearing leaves them empty or partly filled.
     */
    public void getCategoryList() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Utils.ACCESS_KEY is sent with every API call.
        Call<CategoryResponse> responseBodyCall = apiService.getCategoryList(Utils.ACCESS_KEY);
        responseBodyCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

                if (response.isSuccessful()) {

                    try {

                        CategoryDataManager categoryDataManager = new DataManager(getApplicationContext()).getCategoryDataManager();
                        categoryDataManager.deleteAllData();

                        MenuDataManager menuDataManager = new DataManager(getApplicationContext()).getMenuDataManager();
                        // Menus are cleared here for all categories and again per category in
                        // getMenuDataByCategory.
                        menuDataManager.deleteAllData();

                        // The menu requests are enqueued in parallel, so their replies may arrive
                        // in any order.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            categoryDataManager.createOrUpdate(response.body().getData().get(i).getCategory());

                            getMenuDataByCategory(response.body().getData().get(i).getCategory());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the stored menus of one category; categoryData is final so the async callback can
     * read it.
     */
    public void getMenuDataByCategory(final CategoryData categoryData) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<MenuResponse> responseBodyCall = apiService.getMenuDataByCategory(Utils.ACCESS_KEY, String.valueOf(categoryData.getCategory_id()));
        responseBodyCall.enqueue(new Callback<MenuResponse>() {
            @Override
            public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
                if (response.isSuccessful()) {

                    try {
                        MenuDataManager menuDataManager = new DataManager(getApplicationContext()).getMenuDataManager();
                        // Old rows for this category are removed only once a successful reply has
                        // arrived.
                        menuDataManager.deleteAllData(categoryData);
                        for (int i = 0; i < response.body().getData().size(); i++) {

                            // Stamps each menu with the requested category id as a string before
                            // it is saved.
                            response.body().getData().get(i).getMenu().setCategory_id(String.valueOf(categoryData.getCategory_id()));
                            try {
                                // A failure on one menu is swallowed so the remaining menus still
                                // get saved.
                                menuDataManager.create(response.body().getData().get(i).getMenu());
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Failures are ignored, and the category's previous menus stay stored because deletion
            // only happens on success.
            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {

            }
        });
    }


}
