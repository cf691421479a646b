/*
 * Shows the offers saved on the device in a four-column grid, lets the user remove them by swiping
 * with an undo, and switches beacon notifications on or off against the server. The saved offers
 * live as one JSON array string under key "fav" in the private "FoodKiwi" preferences.
 * loadFavorites reads that string, readOffers turns it into SongObject entries on a background
 * thread, and the displayed list is the stored array reversed. A swipe maps the adapter position
 * back into the stored array and rewrites it through removeFavorite and storeFavorites. The switch
 * state comes from a GET on start, and each change goes through a confirm dialog and then a POST
 * whose body carries checkStatus.
 */
package com.valbelor.waiter.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelor.waiter.R;
import com.valbelor.waiter.RecyclerItemTouchHelper;
import com.valbelor.waiter.adapters.AdapterOffer;
import com.valbelor.waiter.entities.SongObject;
import com.valbelor.waiter.helper.SessionManager;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpConnectionPost;
import com.valbelor.waiter.httpConnect.HttpGetRequestService;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the left-swipe listener for RecyclerItemTouchHelper through onSwiped(ViewHolder, int,
 * int). Its own onCheckedChanged is not the listener set on the switch, because onCreate installs
 * an anonymous one.
 */
public class ActivityTodayOffer extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, CompoundButton.OnCheckedChangeListener {

    ActionBar actionbar;
    AdapterOffer mAdapter;
    RecyclerView offerList;
    RelativeLayout relativeLayout;
    /**
     * Filled once by readOffers on the worker thread before onPostExecute creates the adapter over
     * it. onSwiped reads titles and items from it by adapter position.
     */
    private List<SongObject> offers = new ArrayList<>();
    RelativeLayout.LayoutParams layoutparams;
    TextView textview;
    Switch switchButton;
    /**
     * Raw "status" text from the settings reply, kept as the server sent it.
     */
    String status;
    /**
     * ANDROID_ID of the device. It is the lookup key when no user is logged in, and it is always
     * sent in the POST body.
     */
    String deviceId;
    /**
     * Reassigned by each request's preExecute and dismissed in the matching postExecute, so it
     * refers to the most recently shown dialog.
     */
    ProgressDialog progressDialog;
    /**
     * State the user asked for with the last switch click. getSettingJson sends it, and the reply
     * handlers apply it to the switch.
     */
    boolean checkStatus;
    AVLoadingIndicatorView offerloader;

    SessionManager sessionManager;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_offer);
        relativeLayout = (RelativeLayout) findViewById(R.id.ralyout);
         deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        offerList = (RecyclerView) findViewById(R.id.offer_list);
        offerloader=findViewById(R.id.offerloader);

        sessionManager = new SessionManager(this);

        Log.e("USERID", "ID=====" + sessionManager.getUserId());

        // Asks the server for the stored beacon setting. Its reply handler sets switchButton,
        // which is looked up just below.
        getSettingResponse();

         switchButton = (Switch) findViewById(R.id.switchAB);

        Log.e("STATUS111", "Response ===" + status);
        // Loads the saved offers off the main thread. The grid gets its adapter only when this
        // task finishes.
        LoadOffersTask loadOffersTask = new LoadOffersTask();
        loadOffersTask.execute();
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs, the switch has already flipped, so isChecked is the
                // state being requested.
                if (switchButton.isChecked()){
                    checkStatus=true;
                }else {
                    checkStatus=false;
                }

                // revert the toggle until the user confirms and the server answers
                if (checkStatus) {
                    // Example: the switch was off and the user taps it, so checkStatus is true.
                    // The switch goes back to off and the enable dialog opens. Yes posts status
                    // true and the reply turns the switch on; No leaves it off.
                    switchButton.setChecked(false);

                    buildAlertMessageSettingEnable();
                } else {
                    switchButton.setChecked(true);
                    buildAlertMessageDisable();
                }
                Log.e("CHECK", "BUTTON====" + checkStatus);
            }
        });



        // Check changes do no work here, including the setChecked calls from the click handler and
        // the reply handlers. The toggle flow runs only from clicks.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            }
        });





        // mAdapter is replaced in LoadOffersTask.onPostExecute, which is where offerList first gets
        // an adapter.
        mAdapter = new AdapterOffer(ActivityTodayOffer.this,offers);



        // Four tiles per row.
        offerList.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        offerList.setItemAnimator(new DefaultItemAnimator());
       offerList.addItemDecoration(new DividerItemDecoration(ActivityTodayOffer.this, DividerItemDecoration.VERTICAL));

        // Left swipes on offer tiles reach this activity's onSwiped(ViewHolder, int, int), which
        // deletes the stored favorite and offers undo.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(offerList);

        // Swipes the second helper handles remove nothing: onSwiped redraws the tile in place.
        // onMove returns false, so rows are never reordered.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback1 = new ItemTouchHelper.SimpleCallback(0,

                ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT ) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                mAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback1).attachToRecyclerView(offerList);




    }

    /**
     * Fetches the beacon setting by user_id when the session is logged in, otherwise by device_id,
     * and mirrors the reply's status on the switch. A reply without a "status" key throws
     * JSONException and leaves the switch unchanged. A null reply shows a server-problem toast.
     */
    private void getSettingResponse() {

        HttpGetRequestService httpConnectionGet = new HttpGetRequestService("GET", new HttpCallBack() {
            @Override
            public void preExecute() {
                progressDialog = new ProgressDialog(ActivityTodayOffer.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
            }

            @Override
            public void postExecute(String response) {
                Log.e("MyItemsActivity", "Response ===" + response);
                progressDialog.dismiss();
                if (response != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString("status");
                        Log.e("STATUS", "Response ===" + status);


                        // Boolean.parseBoolean gives true only for "true" in any letter case. "1",
                        // "yes" or "false" all leave the switch off.
                        switchButton.setChecked(Boolean.parseBoolean(status));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Problem Try After Some Time",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
        if (new SessionManager(ActivityTodayOffer.this).isLoggedIn()) {
            httpConnectionGet.execute(Cons.GET_SETTINGS + "user_id=" + sessionManager.getUserId());
            Log.e("URL", "URLLL=====" + Cons.GET_SETTINGS + "user_id=" + sessionManager.getUserId());
        } else {
            httpConnectionGet.execute(Cons.GET_SETTINGS + "device_id=" + deviceId);
            Log.e("URL", "URLLL=====" + Cons.GET_SETTINGS + "device_id=" + deviceId);
        }

    }


    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("AYAAYYYYA", "button====="+isChecked);

    }


    /**
     * Delegates to buildAlertMessageEnable and does nothing else. By this point the click handler
     * has already reverted the switch to off.
     */
    private void buildAlertMessageSettingEnable() {

        buildAlertMessageEnable();

    }

    /**
     * Asks before enabling. Yes posts the setting; No closes the dialog and leaves the switch
     * reverted. setCancelable(false) blocks the back key and outside taps, so one of the two
     * buttons must be chosen.
     */
    private void buildAlertMessageEnable() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Beacon Notification Disable, do you want to Enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        sendNotificationEnable();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Sends the enable request. On any reply the switch is set to checkStatus; the body is only
     * logged. A failed request (null) leaves the switch as it was.
     */
    private void sendNotificationEnable() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(getSettingJson(), new HttpCallBack() {
            @Override
            public void preExecute() {
                progressDialog = new ProgressDialog(ActivityTodayOffer.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
            }

            @Override
            public void postExecute(String response) {
                Log.e("Kestrelll", "response===" + response);
                progressDialog.dismiss();
                if (response != null) {
                    switchButton.setChecked(checkStatus);
                }
                Log.e("CHECKKKK", "BUTOON===" + checkStatus);
            }
        }, Cons.GET_BEACON_SETTING);
        httpPostRequestService.execute();
    }

    /**
     * Counterpart of buildAlertMessageEnable for turning notifications off. No leaves the switch
     * reverted to on.
     */
    private void buildAlertMessageDisable() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Beacon Notification Enable, do you want to Disable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        sendNotificationDisable();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Same request as sendNotificationEnable. Both send checkStatus, so the dialog that was
     * shown decides the value.
     */
    private void sendNotificationDisable() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        HttpConnectionPost httpPostRequestService = new HttpConnectionPost(getSettingJson(), new HttpCallBack() {
            @Override
            public void preExecute() {
                progressDialog = new ProgressDialog(ActivityTodayOffer.this);
                progressDialog.setMessage("Please Wait");
                progressDialog.show();
            }

            @Override
            public void postExecute(String response) {
                Log.e("Kestrelll", "response===" + response);
                progressDialog.dismiss();
                if (response != null) {
                    switchButton.setChecked(checkStatus);
                }
            }
        }, Cons.GET_BEACON_SETTING);
        httpPostRequestService.execute();
    }



    /**
     * Builds the POST body with keys device_id, user_id and status. status is read from
     * checkStatus at call time, so the body must be built after the click handler has set it. Both
     * ids are included whether or not a user is logged in.
     */
    private JSONObject getSettingJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("device_id", deviceId);
            jsonObject.put("user_id", sessionManager.getUserId());
            jsonObject.put("status", checkStatus);
            Log.e("USERID", "ID=====" + sessionManager.getUserId());




        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Inflates the search menu into the action bar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;

    }
    /**
     * The home (up) arrow closes this screen; any other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void onBackPressed() {
        super.onBackPressed(); finish(); }

    public void finishActivity(View view) {
        finish(); }
    /**
     * Reads the "fav" string from the private "FoodKiwi" preferences and parses it anew on each
     * call, so every caller gets its own array. It returns null when the key is absent or when the
     * text does not parse as a JSON array.
     */
    public JSONArray loadFavorites(Context context) {
        JSONArray favorites = null;
        SharedPreferences settings = context.getSharedPreferences("FoodKiwi", MODE_PRIVATE);
        if (settings.contains("fav")) {
            String jsonFavorites = settings.getString("fav", null);
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonFavorites);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            favorites = jsonArray;
        }
        return favorites;
    }
    /**
     * Runs on the background thread from doInBackground and appends to offers. An entry lacking
     * any of offer, image, percentage, price or date throws JSONException and is skipped.
     */
    public void readOffers() {


        JSONArray  jsonArray = loadFavorites(this);
        if (jsonArray != null) {
            for (int i = 0; i <= jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    SongObject offer = new SongObject();


                    offer.setTitle(jsonObject.getString("offer"));
                    offer.setImage(jsonObject.getString("image"));
                    offer.setPercentage(jsonObject.getString("percentage"));
                    offer.setPrice(jsonObject.getString("price"));
                    offer.setDate(jsonObject.getString("date"));

                    Log.e("DESCRIPTION=====", jsonObject.getString("offer"));
                    Log.e("DESCRIPTION====", offer.title);

                    Log.e("DESCRIPTION====", offer.image);


                    offers.add(offer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reverses the whole list, so stored [A, B, C] displays as C, B, A. onSwiped relies on
            // this order to map a position back to a stored entry.
            Collections.reverse(offers);
        }

    }

    /**
     * Shows the loader and reads favorites on a worker thread. Then, on the main thread, it builds
     * a fresh AdapterOffer over offers and installs it.
     */
    public class LoadOffersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            startAnim();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void o) {
            stopAnim();
            // The adapter is created only after readOffers, so it starts with the full list. The
            // field is replaced so that the swipe handlers use the adapter that is actually
            // installed.
            mAdapter= new AdapterOffer(ActivityTodayOffer.this, offers);
            offerList.setAdapter(mAdapter);

            super.onPostExecute(o);
        }

        @Override
        protected Void doInBackground(Void... params) {

            readOffers();
            return null;
        }

    }

    /**
     * Removes the swiped offer from both the stored array and the grid, then shows undo. Example:
     * stored [A, B, C] displays as C, B, A. A swipe at position 0 builds the reversed copy [C, B,
     * A] and picks C, and removeFavorite rewrites the store as [A, B].
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        if (viewHolder instanceof AdapterOffer.MyViewHolder) {
            // get the removed item name to display it in snack bar
            String name = offers.get(viewHolder.getAdapterPosition()).getTitle();
            JSONArray jsonArray = loadFavorites(this);
            JSONObject jsonObject = null;
            JSONArray jsonArray1 = new JSONArray();
            // stored favorites are kept in reverse order of the displayed list
            if (jsonArray != null) {
            // Builds jsonArray1 as the stored array reversed, so that its indexes line up with
            // adapter positions.
            for (int j = jsonArray.length(); j >= 0; j--) {
                try {
                    jsonArray1.put(jsonArray.get(j));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }
            if (jsonArray1 != null) {
                // Picks the entry whose index equals the adapter position. If none is found,
                // jsonObject stays null and nothing is removed from storage.
                for (int i = 0; i <= jsonArray1.length(); i++) {
                    if (i == viewHolder.getAdapterPosition()) {
                        try {
                             jsonObject = jsonArray1.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }

            Log.e("AYAYYAYA", "JSONARRAY===="+viewHolder.getAdapterPosition());

            if (jsonObject != null) {
                removeFavorite(this, jsonObject);
            }
            // backup of removed item for undo purpose
            final SongObject deletedItem = offers.get(viewHolder.getAdapterPosition());
            // The item and index are read before removeItem, because afterwards the position no
            // longer points at this row.
            final int deletedIndex = viewHolder.getAdapterPosition();

            // remove the item from recycler view
            mAdapter.removeItem(viewHolder.getAdapterPosition());
            mAdapter.notifyDataSetChanged();



            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar.make(relativeLayout, name + " removed from Offer!", Snackbar.LENGTH_LONG);
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item and the stored list
                    mAdapter.restoreItem(deletedItem, deletedIndex);
                    // Writes back the full array read before the removal, which restores the store
                    // to its contents before this swipe.
                    if (jsonArray != null) {
                        storeFavorites(ActivityTodayOffer.this, jsonArray);
                    }
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    /**
     * Overwrites the "fav" entry with the array's JSON text. commit writes synchronously on the
     * calling thread.
     */
    public void storeFavorites(Context context, JSONArray favorites) {
        SharedPreferences settings = context.getSharedPreferences("FoodKiwi", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Log.e("AYAYYAYA", "JSONARRAY====");
        String jsonFavorites = favorites.toString();
        editor.putString("fav", jsonFavorites);
        editor.commit();
    }
    /**
     * Drops stored entries whose JSON text equals the target's, ignoring case, then writes the
     * array back even when nothing matched. It does nothing when no favorites are stored.
     */
    public void removeFavorite(Context context, JSONObject jsonObject) {
        JSONArray favorites = loadFavorites(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.length(); i++) {
                try {
                    if (jsonObject.toString().equalsIgnoreCase(favorites.getJSONObject(i).toString())) {
                        favorites.remove(i);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            storeFavorites(context, favorites);
        }
    }
    public void goBack(View view) {
        finish(); }

    /**
     * Shows the loading indicator; LoadOffersTask pairs it with stopAnim.
     */
    void startAnim(){
        offerloader.show();
    }

    void stopAnim(){
        offerloader.hide();
    }


}
