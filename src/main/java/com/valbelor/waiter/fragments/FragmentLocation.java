/*
 * Displays a location on a Google map, along with address and email text fetched from the server,
 * and a button that opens the address in a map app. onCreateView inflates the layout, starts the
 * MapView hidden, requests Cons.LOCATION to fill the address and email views, and wires the
 * navigate button. onActivityCreated builds an array of resource strings and asks for the map
 * asynchronously. In ARRAY mode onMapReady centres a marker on the coordinates from that array; in
 * PLACES mode it gets the device location and GetPlaces searches nearby places and plots them. The
 * lifecycle overrides forward to the MapView.
 */
package com.valbelor.waiter.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.waiter.R;
import com.valbelor.waiter.httpConnect.Cons;
import com.valbelor.waiter.httpConnect.HttpCallBack;
import com.valbelor.waiter.httpConnect.HttpGetRequestService;
import com.valbelor.waiter.location.Helper;
import com.valbelor.waiter.location.LocationService;
import com.valbelor.waiter.location.Log;
import com.valbelor.waiter.models.ItemLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLocation extends Fragment {
    // Declaring Variable
    Activity activity;
    /**
     * Filled from resources in onActivityCreated: 0 address, 1 marker title, 2 marker snippet, 3
     * latitude, 4 longitude, 5 integer zoom level.
     */
    String[] maps;
    private GoogleMap googleMap;
    private Location location;
    private LocationManager locationManager;
    private ProgressDialog progressDialog;
    private RelativeLayout relativeLayout;
    private FloatingActionButton floatingActionButton;
    private TextView textView;
    String query;
    /**
     * Set to ARRAY or PLACES in onActivityCreated; it picks the onMapReady branch and whether the
     * options menu is inflated.
     */
    int mode;
    int ARRAY = 1;
    int PLACES = 2;
    // MapView variable
    private MapView mapView;
    Double latitude, longitude;
    String addresss;
    /**
     * Used only when currentLocation finds no last known location: each fix is stored and starts a
     * GetPlaces search. Updates are removed and the waiting dialog closed only when a location
     * permission is held.
     */
    private LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            com.valbelor.waiter.location.Log.e("INFO", "location update : " + location);

            FragmentLocation.this.location = location;
            new GetPlaces(getActivity(), query).execute();


            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(listener);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Filled by getLocationData's callback and null until the response arrives; Address is also
     * the search text for the navigate button.
     */
    String Address,Email;
    String id, user_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_location, container, false);
        setHasOptionsMenu(true);
        mapView = (MapView) relativeLayout.findViewById(R.id.map);
        // Needed to display the map
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        // Hidden until onMapReady shows it.
        mapView.setVisibility(View.GONE);

        getLocationData();
        floatingActionButton = (FloatingActionButton)relativeLayout.findViewById(R.id.navigate);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A geo URI with 0,0 and a q parameter asks the map app to search for the address
                // text instead of fixed coordinates; Uri.encode escapes spaces and commas.
                Intent searchAddress = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q="+Uri.encode(Address)));
                    startActivity(searchAddress);
            }
        });
        return relativeLayout;

    }
    /**
     * A null response is ignored. A missing "address" or "email" key throws and is printed; if
     * only "email" is missing, Address is set but neither view is updated.
     */
    private void getLocationData() {
        HttpGetRequestService httpConnectionGet = new HttpGetRequestService("GET", new HttpCallBack() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(String response) {
                Log.e("FragmentProfile", "Response ===" + response);
                if (response == null) {
                    return;
                }
                try {
                    JSONObject json_data = new JSONObject(response);
                    Address = json_data.getString("address");
                    Email = json_data.getString("email");

                    Log.e("AYAYAY", "STRING==" + Address);
                    if (Address != null) {
                        textView = (TextView) relativeLayout.findViewById(R.id.textViewInfo);
                        textView.setText(Address);
                        ((TextView) relativeLayout.findViewById(R.id.locationid)).setText(Email);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        httpConnectionGet.execute(Cons.LOCATION);
    }
    // Map initialization
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Checking for Internet Connetcion
        Helper.isOnline(activity, true);

        // fetching string.xml file data
        String[] data = {

                getResources().getString(R.string.address),
                getResources().getString(R.string.app_name),
                getResources().getString(R.string.app_description),
                getResources().getString(R.string.latitude),
                getResources().getString(R.string.longitude),
                getResources().getString(R.string.zoom_level)
        };

        // With the six resource strings listed above, data.length is 6, so mode becomes ARRAY and
        // maps keeps all six.
        if (data.length > 1) {
            maps = data;
            mode = ARRAY;
        } else {
            mode = PLACES;
            query = data[0];
        }

        // Must run before CameraUpdateFactory and the marker builders are used in onMapReady,
        // since those classes need the Maps API initialised.
        MapsInitializer.initialize(activity);

        // fetching map on callback
        mapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                FragmentLocation.this.googleMap = googleMap;
                mapView.setVisibility(View.VISIBLE);
                if (mode == ARRAY) {
                    // parseDouble and, below, parseInt throw on text that is not numeric; a zoom
                    // string such as "15.5" would fail parseInt.
                    latitude = Double.parseDouble(maps[3]);
                    longitude = Double.parseDouble(maps[4]);

                    LatLng latLng = new LatLng(latitude, longitude);

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Integer.parseInt(maps[5])));
                    Marker marker = googleMap.addMarker(new MarkerOptions().title(maps[1]).snippet(maps[2]).position(latLng));
                    marker.showInfoWindow();
                    textView = (TextView) relativeLayout.findViewById(R.id.textViewInfo);
                    TextView locationid =(TextView)relativeLayout.findViewById(R.id.locationid);
                    // If the location response has not arrived yet, Email is null and the view
                    // shows empty text until getLocationData's callback sets it.
                    locationid.setText(Email);

                } else {
                    textView = (TextView) relativeLayout.findViewById(R.id.textViewInfo);

                    textView.setVisibility(View.GONE);
                    // clear runs before GetPlaces finishes, because GetPlaces is asynchronous, so
                    // the markers it adds later are not removed.
                    currentLocation();
                    googleMap.clear();
                }
            }
        });
    }
    // OnResume, OnPause, OnDestroy and OnLowMemory are the necessary methods to be overridden
    // to display the map.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * The menu is inflated only in ARRAY mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mode == ARRAY) {
            inflater.inflate(R.menu.main, menu);
        }
    }

    /**
     * Declares SecurityException because the LocationManager calls need a granted location
     * permission. A low-power, coarse provider is chosen; with enabledOnly false, getBestProvider
     * may return a disabled one. A last known location is used at once; otherwise updates are
     * requested with a 0 ms interval and 0 m distance, and a cancelable dialog waits for the
     * listener's first fix.
     */
    private void currentLocation() throws SecurityException {


        locationManager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        String provider = locationManager.getBestProvider(criteria, false);
        Location location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            // Start requesting location updates
            locationManager.requestLocationUpdates(provider, 0, 0, listener);
            progressDialog = new ProgressDialog(activity);

            progressDialog.setCancelable(true);
            progressDialog.setTitle("Waiting for location");
            progressDialog.setMessage("Make sure GPS is on");
            progressDialog.isIndeterminate();
           progressDialog.show();
        } else {
            this.location = location;
            new GetPlaces(activity, query).execute();
            com.valbelor.waiter.location.Log.e("INFO", "location : " + location);
        }
    }

    /**
     * Searches around the stored location for the places text using LocationService with the map
     * key. It adds one marker per result and moves the camera to the first result; a null or empty
     * result is reported through Helper.noConnection.
     */
    private class GetPlaces extends AsyncTask<Void, Void, ArrayList<ItemLocation>> {

        private ProgressDialog dialog;
        private Context context;
        private String places;

        GetPlaces(Context context, String places) {
            this.context = context;
            this.places = places;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            dialog.setCancelable(true);
            dialog.setMessage("loading");
            dialog.isIndeterminate();
            dialog.show();
        }

        @Override
        protected ArrayList<ItemLocation> doInBackground(Void... arg0) {


            LocationService service = new LocationService(getResources().getString(R.string.google_map_key));

           // Reads the outer location field, so it must be set before execute; both callers assign
           // it first.
           ArrayList<ItemLocation> findPlaces = service.findPlaces(location.getLatitude(), location.getLongitude(), places);

            for (int i = 0; i < findPlaces.size(); i++) {
                ItemLocation placeDetail = findPlaces.get(i);
                com.valbelor.waiter.location.Log.e("INFO", "places : " + placeDetail.getName());
            }
            return findPlaces;

        }

        @Override
        protected void onPostExecute(ArrayList<ItemLocation> result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Example: with three results, three markers are added and the camera animates to
            // result 0 at zoom 14 with a 30 degree tilt.
            if (result != null && result.size() >= 1) {
                for (int i = 0; i < result.size(); i++) {

                    googleMap.addMarker(new MarkerOptions()
                            .title(result.get(i).getName())
                            .position(new LatLng(result.get(i).getLatitude(), result.get(i).getLongitude()))
                            .snippet(result.get(i).getVicinity()));

                }

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(result.get(0).getLatitude(), result.get(0).getLongitude()))
                        .zoom(14)
                        .tilt(30)
                        .build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                Helper.noConnection(activity);
            }
        }
    }
}
