/*
 * Classifies the active network from ConnectivityManager into three int codes, read fresh through
 * the host's Context on every call.
 */
package com.ff.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ff.common.host.HostHolder;

public class NetworkUtils {
    public static final int NONE = 0, MOBILE = 1, WIFI = 2;

    public static boolean isAvailable() {
        return getNetworkType() != NONE;
    }

    /** NONE, MOBILE or WIFI (other connected networks count as MOBILE). */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) HostHolder.getHost().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing manager, no active network and a network that is still connecting all give
        // NONE, so isAvailable returns false.
        if (info == null || !info.isConnected()) return NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
