/*
 * Tells whether the device's active network is connected, using the connectivity service.
 */
package com.zaltatro.fanxing.allinone.base.facore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkUtils {

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which gives false. A network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
