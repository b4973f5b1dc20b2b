/*
 * Answers Wi-Fi questions through AdmAdConfig's context: the current network's name and access
 * point address, and whether the active connection is Wi-Fi. Each method returns null or false
 * instead of throwing when the context is missing or a system call fails.
 */
package zalverio.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import zalverio.library.config.AdmAdConfig;

public class CommonUtils {
    /** The connected Wi-Fi, or null when reading it isn't allowed or there is none. */
    public static WifiInfo2 getWifiInfo(boolean allowed) {
        Context context = AdmAdConfig.getInstance().getContext();
        if (!allowed || context == null) {
            return null;
        }
        try {
            // The WifiManager comes from the application context rather than the given context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info == null) {
                return null;
            }
            String ssid = info.getSSID();
            // The system wraps a known SSID in double quotes, so "\"Home\"" becomes "Home". The
            // length check keeps a lone quote from being cut down to an empty range.
            if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return new WifiInfo2(ssid, info.getBSSID());
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isWifiConnected() {
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Only the active network counts: Wi-Fi that is on while mobile data carries traffic
            // gives false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Videos start by themselves only on Wi-Fi. */
    public static boolean canAutoPlay() {
        return isWifiConnected();
    }
}
