/*
 * Reads network facts for reports: a local IPv4 address, the wlan0 MAC address, and the kind of
 * the active connection. Each method catches every Throwable and returns "" instead.
 */
package zalverio.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import zalverio.library.config.AdmAdConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    /** The first non-loopback IPv4 address, "" if none. */
    public static String getIp() {
        try {
            // Walks interfaces in the order the system lists them and returns the first IPv4
            // address that is not loopback; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /** The wlan0 hardware address as aa:bb:..., "" if unreadable. */
    public static String getMac() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x prints a negative byte as its unsigned value, so bytes {0x0a, 0xff} become
                // "0a:ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** "wifi", "2g", "3g", "4g", "5g", "unknown", or "" with no connection. */
    public static String getNetworkType() {
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // "" means no connection, unlike "unknown", which means connected but of an unlisted
            // kind.
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Only Wi-Fi is recognised by type; every other connection, including non-mobile ones,
            // is classed by its subtype below.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    // Covers subtypes not listed, such as HSUPA or HSPA+, as well as non-mobile
                    // connections.
                    return "unknown";
            }
        } catch (Throwable e) {
            return "";
        }
    }
}
