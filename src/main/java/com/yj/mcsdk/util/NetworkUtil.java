/*
 * Reads connectivity state and the Wi‑Fi access point id through the application context from
 * ActivityTracker.
 */
package com.yj.mcsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.yj.mcsdk.manager.ActivityTracker;

public class NetworkUtil {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ActivityTracker.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True when any active network, Wi‑Fi or mobile, reports connected; no active network
        // gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static String getBssid() {
        try {
            WifiManager wm = (WifiManager) ActivityTracker.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // Returns an empty string, never null, when there is no Wi‑Fi info, no BSSID, or the
            // caller lacks the permission to read it.
            return info == null || info.getBSSID() == null ? "" : info.getBSSID();
        } catch (SecurityException e) {
            return "";
        }
    }
}
