/*
 * Checks whether a network is connected and can tell the user when there is none: isOnline reports
 * the state and calls noConnection only when offline and showDialog is true.
 */
package com.valbelor.waiter.location;

import android.app.Activity;
import android.app.AlertDialog;

import com.valbelor.waiter.R;
import com.valbelor.waiter.utilities.Utils;

public class Helper {

    public static boolean isOnline(Activity activity, boolean showDialog) {
        boolean online = Utils.isNetworkAvailable(activity);
        if (!online && showDialog) {
            noConnection(activity);
        }
        return online;
    }

    public static void noConnection(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_internet)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
