/*
 * MainActivity is the app's home screen: a navigation drawer and toolbar around a container that
 * shows LibraryFragment. onCreate starts services, checks GPS, posts the Firebase token to the
 * server, opens the local cart database (DBHelper), fetches offers and loads the side-menu image.
 * The cart size from dbhelper.getAllData() is shown in two places: the drawer cart badge (myCart),
 * set through setNavItemCount, and the toolbar countTextView. onResume, onResumeFragments and
 * onPrepareOptionsMenu each refresh both. view1 is a shared scratch field that setNavItemCount and
 * its callers reassign, so what it points to depends on the last call made.
 */
package com.valbelor.waiter.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.fragments.LibraryFragment;
import com.valbelor.waiter.helper.SQLiteHandler;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;
import com.valbelor.waiter.httpConnect.HttpGetRequestService;
import com.valbelor.waiter.notification.NotificationHandler;
import com.valbelor.waiter.services.BeaconService;
import com.valbelor.waiter.services.FoodKiwiService;
import com.valbelor.waiter.utilities.DBHelper;
import com.valbelor.waiter.utilities.LoadImageTask;
import com.valbelor.waiter.utilities.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadImageTask.Listener so that the side-menu image download started in onCreate
 * reports back through onImageLoaded or onError.
 */
public class MainActivity extends AppCompatActivity implements LoadImageTask.Listener {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    Toolbar toolbar;
    /**
     * Holds the last offer list parsed by getOffer. It starts empty, so the offer badge check in
     * onResume does nothing until an offer response has been parsed.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Read from "quantitySum" in "MyAppPreferences" in onCreate, defaulting to 0.
     */
    public int idName;
    /**
     * view1 is reassigned by setNavItemCount, getOffer, onResume, onResumeFragments and
     * onPrepareOptionsMenu, and may point to either the offer badge or the cart badge.
     */
    TextView countTextView, view1, name, edtprofile, myCart;
    private static final String SELECTED_TAG = "selected_index";
    private static final String COLLAPSING_TOOLBAR_FRAGMENT_TAG = "collapsing_toolbar";
    /**
     * Static, so every instance of this activity shares the same helper. onResume closes it and
     * replaces it each time.
     */
    static DBHelper dbhelper;
    public SQLiteHandler sqLiteHandler;
    /**
     * Both are overwritten for each array element in getPaymentDetails, so after the loop they
     * hold the values of the last payment method in the response.
     */
    private static String merchentKey;
    private static String paymentMethod;
    /**
     * When onActivityResult receives this request code, it sets mPermissionsRequested instead of
     * passing the result to super.
     */
    private static final int REQUEST_CODE_HOVER_PERMISSION = 1000;
    private boolean mPermissionsRequested = false;
    AVLoadingIndicatorView avi;
    SessionManager sessionManager;
    String refreshedToken;
    String deviceId;
    public static String id, image;
    String sideimageURl;
    ImageView imagesidemenu;

    /**
     * Initialises in order: services, GPS check, session, token registration, analytics, fragment,
     * database, offers, drawer and menu badges, header views and the drawer item listener. The
     * sessionManager and deviceId must be ready before registerUser.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint({"WrongViewCast", "HardwareIds"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The extra defaults to false, so FoodKiwiService is started whenever the intent lacks a
        // "login" extra set to true.
        if (!getIntent().getBooleanExtra("login", false)){
            Log.w("DevLog", "MainActivity=====");
            startService(new Intent(MainActivity.this,FoodKiwiService.class));
        }
        // ANDROID_ID is sent to the server as "device_id" by getTokenJson().
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver() , Settings.Secure.ANDROID_ID);
        // If GPS is off, this shows a non-cancelable dialog while onCreate continues.
        CheckGpsStatus();
        sessionManager = new SessionManager(this);
        avi = (AVLoadingIndicatorView) findViewById(R.id.aviloader);
        // Runs after sessionManager and deviceId are assigned, because getTokenJson() reads both.
        registerUser();
        firebaseAnalytics();
        // This tagged LibraryFragment is later swapped out by the replace in the default-fragment
        // transaction, so the container ends up holding that second, untagged instance.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_container_wrapper, new LibraryFragment(), COLLAPSING_TOOLBAR_FRAGMENT_TAG)
                .commit();
        if (!Utils.isNetworkAvailable(MainActivity.this)) {
            Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // createDataBase must run before openDataBase. An IOException is rethrown as an uncaught
        // Error, which stops the app instead of continuing without a database.
        dbhelper = new DBHelper(MainActivity.this);
        try {
            dbhelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        dbhelper.openDataBase();
        // If cart rows remain from an earlier session, showAlertDialog asks whether to delete
        // them.
        if (dbhelper.isPreviousDataExist()) {
            showAlertDialog();
        }
        getOffer();
        SharedPreferences prefs = getSharedPreferences(ActivitySplash.MY_LOGO_URL, Context.MODE_PRIVATE);
        String sideimage = prefs.getString("img_sidemenu", "");
        // The side-menu image URL is Cons.BASE_IMAGE_URL joined to the file name that
        // ActivitySplash stored under "img_sidemenu".
        sideimageURl = Cons.BASE_IMAGE_URL + sideimage;
        Log.e("PREFER", "IMAGE===" + sideimageURl);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        // default fragment show in app
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new LibraryFragment();
        fragmentTransaction.replace(R.id.main_container_wrapper, fragment);
        fragmentTransaction.commit();

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // myCart is the action view of the drawer's cart item. It becomes the cart badge that
        // initializeCountDrawer styles and the resume methods show or hide.
        myCart = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.drawer_cart));

        initializeCountDrawer();
        // Exactly one of the login and logout drawer items is visible, chosen by the session state
        // when the activity is created.
        if (new SessionManager(MainActivity.this).isLoggedIn()) {
            navigationView.getMenu().findItem(R.id.logout).setVisible(true);
            navigationView.getMenu().findItem(R.id.login).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.login).setVisible(true);
            navigationView.getMenu().findItem(R.id.logout).setVisible(false);
        }
        SharedPreferences preferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        idName = preferences.getInt("quantitySum", 0);
        // Shows a placeholder count of 3. onResume follows onCreate and either replaces it with
        // the real cart size or hides the badge when the cart is empty.
        setNavItemCount(R.id.drawer_cart, 3);
        View v = navigationView.getHeaderView(0);
        name = v.findViewById(R.id.text);
        edtprofile = v.findViewById(R.id.editprofile);
        imagesidemenu = v.findViewById(R.id.image);
        // Runs asynchronously. The result reaches onImageLoaded or onError, so imagesidemenu must
        // be assigned before this call.
        new LoadImageTask(this).execute(sideimageURl);
        SharedPreferences usersname = getSharedPreferences("myprefs", Activity.MODE_PRIVATE);//retriving user name from shared preference
        String name_str = usersname.getString("username", "");
        name.setText(name_str);
        Log.e("AYAYAYY", "PREFERENCE==" + name_str);

        // Each destination item closes the drawer after acting. Home only swaps the fragment when
        // it is not already checked, while Menu always swaps it. Logout leaves the drawer open.
        // Login finishes this activity, so pressing back from the login screen does not return
        // here. Returning false for unknown items leaves them unselected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.drawer_home: {
                        if (!menuItem.isChecked()) {
                            menuItem.setChecked(true);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.main_container_wrapper, new LibraryFragment(), COLLAPSING_TOOLBAR_FRAGMENT_TAG)
                                    .commit();
                        }
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    case R.id.drawer_menu: {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.main_container_wrapper, new LibraryFragment(), COLLAPSING_TOOLBAR_FRAGMENT_TAG)
                                .commit();
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    case R.id.drawer_offer: {
                        Intent offer = new Intent(getApplicationContext(), ActivityTodayOffer.class);
                        startActivity(offer);
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    case R.id.drawer_cart: {
                        Intent cart = new Intent(getApplicationContext(), ActivityCart.class);
                        startActivity(cart);
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    case R.id.drawer_reservation: {
                        Intent reservation = new Intent(getApplicationContext(), ActivityReservation.class);
                        startActivity(reservation);
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    case R.id.drawer_gallery: {
                        Intent gallery = new Intent(getApplicationContext(), ActivityGallery.class);
                        startActivity(gallery);
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }
                    case R.id.drawer_info: {
                        Intent info = new Intent(getApplicationContext(), ActivityTabInformation.class);
                        startActivity(info);
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    }

                    case R.id.logout: {
                        new SessionManager(MainActivity.this).logoutUser();
                        return true;
                    }
                    case R.id.login: {
                        Intent intent = new Intent(MainActivity.this, ActivityLogin.class);
                        startActivity(intent);
                        finish();
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the hover permission request are consumed here. All other request codes go
        // to super, which passes them on to fragments.
        if (REQUEST_CODE_HOVER_PERMISSION == requestCode) {
            mPermissionsRequested = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    private void CheckGpsStatus() {
        LocationManager locationManager = (LocationManager) MainActivity.this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone still triggers the
        // dialog.
        boolean GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!GpsStatus) {
            buildAlertMessageNoGps();
        }

    }


    /**
     * The dialog cannot be dismissed by touching outside it. "Yes" opens the system location
     * settings screen, and "No" just cancels the dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        MainActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called on every onResume to refresh the payment methods stored in SQLite. A null response is
     * ignored and leaves the stored rows untouched.
     */
    private void getPaymentDetails() {
        HttpGetRequestService httpConnectionGet = new HttpGetRequestService("GET",
                new HttpCallBack() {
                    @Override
                    public void preExecute() {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void postExecute(String response) {
                        if (response != null) {
                            try {
                                // The response is parsed before the delete, so a body that is not
                                // a JSON array throws here and keeps the existing payment rows.
                                JSONArray jsonArray = new JSONArray(response);
                                sqLiteHandler = new SQLiteHandler(MainActivity.this);
                                // All stored methods are cleared first, so the table ends up
                                // mirroring the server list instead of adding duplicates on each
                                // resume.
                                sqLiteHandler.deleteAllPaymentMethods();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    merchentKey = jsonObject.getString("key");
                                    paymentMethod = jsonObject.getString("payment_method");
                                    Log.e("AYAYYAA", "KEY===" + paymentMethod);
                                    sqLiteHandler.addPaymentMethods(jsonObject.getString("payment_method"), jsonObject.getString("key"), jsonObject.getString("id"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
        httpConnectionGet.execute(Cons.GET_PAYMENT);
    }

    /**
     * Called only from onCreate. When the server returns a non-empty array, the drawer offer item
     * shows its count; for example, three offers show "3". A null response shows a toast instead.
     */
    private void getOffer() {
        HttpGetRequestService httpConnectionGet = new HttpGetRequestService("GET",
                new HttpCallBack() {
                    @Override
                    public void preExecute() {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void postExecute(String response) {
                        Log.e("DevLog", "get Offers= Response ===" + response);
                        if (response != null) {
                            try {
                                jsonArray = new JSONArray(response);
                                Log.e("DevLog", "get Offers size===Response ===" + jsonArray.length());
                                if (jsonArray.length() > 0) {
                                    view1 = (TextView) navigationView.getMenu().findItem(R.id.drawer_offer).getActionView();
                                    view1.setVisibility(View.VISIBLE);
                                    setNavItemCount(R.id.drawer_offer, jsonArray.length());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
        httpConnectionGet.execute(Cons.HOME_GET_OFFER);
    }

    /**
     * FirebaseInstanceId.getToken() can return null before a token has been generated. In that
     * case getTokenJson's put drops the "token_id" key, because org.json removes a mapping when
     * given a null value.
     */
    public void registerUser() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.w("refershtoken", "refreshedToken==" + refreshedToken);
        // Sends the user id, token and device id to Cons.TOKEN_API. The response is only logged.
        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(getTokenJson(), new HttpCallBack() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(String s) {
                if (s != null) {
                    Log.w("refershtoken", "refreshedToken==" + s);
                }
            }

        }, Cons.TOKEN_API);
        httpPostRequestService.execute();
    }

    /**
     * Builds the registration body. If any put throws, the exception is only printed and the
     * partly filled object is still returned.
     */
    public JSONObject getTokenJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", sessionManager.getUserId());
            jsonObject.put("token_id", refreshedToken);
            jsonObject.put("device_id", deviceId);
            Log.e("USERID", "ID=====" + sessionManager.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Runs on every resume, after the fragments are resumed, and refreshes both cart counts from
     * the database. For example, two rows make the drawer badge and toolbar count read "2"; an
     * empty cart hides the drawer badge and blanks the toolbar text.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (dbhelper != null) {
            try {
                dbhelper.createDataBase();
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }
            dbhelper.openDataBase();
            // view1 may still hold the offer badge: the cart's is the one to update here.
            view1 = myCart;
            if (dbhelper.getAllData().size() <= 0) {
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                }
                if (countTextView != null) {
                    countTextView.setText("");
                }
            } else {
                if (view1 != null) {
                    view1.setVisibility(View.VISIBLE);
                }
                setNavItemCount(R.id.drawer_cart, dbhelper.getAllData().size());
                if (countTextView != null) {
                    countTextView.setText(String.valueOf(dbhelper.getAllData().size()));
                }
            }

        }
    }

    /**
     * Replaces the database helper, refreshes payment methods, syncs the cart counts, restores the
     * offer badge from the last parsed offers and starts BeaconService. This runs on every return
     * to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new DBHelper replaces the one from onCreate on every resume, which is closed first.
        // The static field is shared by all instances of this activity.
        if (dbhelper != null) {
            dbhelper.close();
        }
        dbhelper = new DBHelper(this);
        // A missing network only produces a toast. The payment request below is still started.
        if (!Utils.isNetworkAvailable(MainActivity.this)) {
            Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        getPaymentDetails();
        if (dbhelper != null) {
            try {
                dbhelper.createDataBase();
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }
            dbhelper.openDataBase();
            // view1 may still hold the offer badge: the cart's is the one to update here.
            view1 = myCart;
            if (dbhelper.getAllData().size() <= 0) {
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                }
                if (countTextView != null) {
                    countTextView.setText("");
                }
            } else {
                if (view1 != null) {
                    view1.setVisibility(View.VISIBLE);
                }
                setNavItemCount(R.id.drawer_cart, dbhelper.getAllData().size());
                Log.w("DevLog", "Size of Cart Items====" + dbhelper.getAllData().size());
                if (countTextView != null) {
                    countTextView.setText(String.valueOf(dbhelper.getAllData().size()));
                }
            }
        }
        // This runs after the cart update, so view1 ends up pointing at the offer badge when
        // offers exist.
        if (jsonArray.length() > 0) {
            view1 = (TextView) navigationView.getMenu().findItem(R.id.drawer_offer).getActionView();
            view1.setVisibility(View.VISIBLE);
            setNavItemCount(R.id.drawer_offer, jsonArray.length());
        }

        // Called on every resume. Repeated startService calls deliver a new start command to the
        // same running service rather than creating a second one.
        startService(new Intent(MainActivity.this,BeaconService.class));
    }

    /**
     * Styles myCart as a white, centered badge label. It is called once from onCreate after myCart
     * is assigned, and the API annotation covers setTextAlignment.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initializeCountDrawer() {
        // Centers the count text
        myCart.setTextColor(getResources().getColor(R.color.white));
        myCart.setWidth(75);
        myCart.setHeight(-5);
        myCart.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


    }

    // Setting the number on a drawer item
    private void setNavItemCount(int drawer_offer, int i) {
        // The parameter named drawer_offer accepts any drawer item id. This also points view1 at
        // that item's action view, which later reads of view1 depend on.
        view1 = (TextView) navigationView.getMenu().findItem(drawer_offer).getActionView();

        // A count of 0 or less sets null text, which clears the badge instead of showing "0". For
        // example, setNavItemCount(R.id.drawer_cart, 5) shows "5".
        view1.setText(i > 0 ? String.valueOf(i) : null);
        view1.setPadding(6, -6, 6, 1);
        view1.setBackground(getResources().getDrawable(R.drawable.drawable_circle));

    }

    //Show Alert Dialog
    public void showAlertDialog() {
        // Neither button nor an outside touch can dismiss the dialog without a choice. "Yes"
        // deletes all cart rows and writes the new size to the toolbar count; both buttons close
        // dbhelper afterwards.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getString(R.string.db_exist_alert));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.option_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dbhelper.deleteAllData();
                Log.w("DevLog", "Size of Cart Items==delete==" + dbhelper.getAllData().size());

                countTextView.setText(String.valueOf(dbhelper.getAllData().size()));
                dbhelper.close();
            }
        });
        builder.setNegativeButton(getString(R.string.option_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dbhelper.close();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {

        // A first back press closes an open drawer. Only a press with the drawer closed clears the
        // ActivityLogin.LOGIN preferences and finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            SharedPreferences preferences = getSharedPreferences(ActivityLogin.LOGIN, MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        return true;
    }

    /**
     * Runs each time the options menu is prepared. It rewires the cart icon's click listener to
     * open ActivityCart and assigns countTextView, which the resume methods and showAlertDialog
     * then write to.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem alertMenuItem = menu.findItem(R.id.drawer_cart1);
        FrameLayout rootView = (FrameLayout) alertMenuItem.getActionView();
        FrameLayout redCircle = (FrameLayout) rootView.findViewById(R.id.main_layout);

        redCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iMyOrder = new Intent(MainActivity.this, ActivityCart.class);
                startActivity(iMyOrder);
            }
        });
        countTextView = (TextView) rootView.findViewById(R.id.view_alert_count_textview);
        // With an empty cart, only the drawer badge is hidden here. The toolbar count keeps
        // whatever text it already had.
        if (dbhelper != null) {
            view1 = myCart;
            if (dbhelper.getAllData().size() <= 0) {
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                }
            } else {
                if (view1 != null) {
                    view1.setVisibility(View.VISIBLE);
                }
                setNavItemCount(R.id.drawer_cart, dbhelper.getAllData().size());
                Log.w("DevLog", "Size of Cart Items====" + dbhelper.getAllData().size());
                if (countTextView != null) {
                    countTextView.setText(String.valueOf(dbhelper.getAllData().size()));
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Logs a SELECT_CONTENT event for this screen and enables collection. The Firebase durations
     * are in milliseconds: a session counts after 5 seconds of activity and ends after 1,000,000
     * ms (about 16.7 minutes) of inactivity.
     */
    private void firebaseAnalytics() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "main_activity");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity");
        NotificationHandler.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        //to enable analytic collection
        NotificationHandler.getFirebaseAnalytics().setAnalyticsCollectionEnabled(true);
        //session duration limits
        NotificationHandler.getFirebaseAnalytics().setMinimumSessionDuration(5000);
        NotificationHandler.getFirebaseAnalytics().setSessionTimeoutDuration(1000000);
    }

    /**
     * The second call replaces the first, so the header finally shows the bitmap scaled to 320 by
     * 20 pixels without filtering.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap) {

        imagesidemenu.setImageBitmap(bitmap);
        imagesidemenu.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 320, 20, false));
    }

    @Override
    public void onError() {
        // Only a toast is shown, and the header image keeps its layout default.
        Toast.makeText(this, "Error Loading Image !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens or closes the drawer on the right-hand gravity, closing it
        // if open and opening it otherwise. The method returns false in every case, including
        // handled clicks.
        if (item != null && item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        return false;
    }
}
