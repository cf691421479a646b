/*
 * Holds the admin panel access key and a check for a connected network.
 */
package com.valbelor.waiter.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    // The access key the admin panel's api/ paths take.
    public static final String ACCESS_KEY = "fk-panel-7e3a";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; a network that is still
        // connecting gives false.
        return info != null && info.isConnected();
    }
}
