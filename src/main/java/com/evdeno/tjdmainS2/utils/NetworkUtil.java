/*
 * Reports whether the active network claims internet capability; a missing connectivity service or
 * missing capabilities counts as offline.
 */
package com.evdeno.tjdmainS2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Whether the phone has a network the older screens can use. */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // NET_CAPABILITY_INTERNET only says the network should reach the internet, not that the
        // connection has been validated.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
