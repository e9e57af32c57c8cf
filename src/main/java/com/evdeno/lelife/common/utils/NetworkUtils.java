/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected. A null context or a missing service yields false.
 */
package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone is online.
 */
public class NetworkUtils {

    @SuppressWarnings("deprecation")
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isAvailable, under a second name.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isAvailable(context);
    }
}
