/*
 * Reads device identifiers, network facts and package details from Android services. Each getter
 * catches every Throwable, for example a SecurityException when a permission is missing, and
 * returns a neutral value instead. getSuuid builds on these: it derives an install id from
 * ANDROID_ID, or from a random UUID when that is empty, and persists it through DnSpUtils so later
 * calls return the same value.
 */
package com.obvadex.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.obvadex.b.utils.DnSpUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** Device and app facts sent with ad requests. Each getter returns "" when the value can't be read. */
public class AppUtils {

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null when the device has no telephony service; that case
            // gives "" as well.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only interfaces whose names start with wlan and that report a non-empty hardware
                // address count, and the first one found wins.
                if (mac == null || mac.length == 0 || !ni.getName().startsWith("wlan")) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lowercase hex digits and a colon; for example, bytes
                    // 0x0A and 0xFF give "0a:ff:". A negative byte still prints as two digits.
                    sb.append(String.format("%02x:", b));
                }
                // Cuts the trailing colon; mac is non-empty here, so the builder holds at least
                // three characters.
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order; IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            // Falls back to the JVM's http.agent property when the WebView call fails.
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    /** 0 unknown, 1 ethernet, 2 wifi, 3 mobile. */
    public static int getConnectionType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network counts as unknown.
            if (info == null) {
                return 0;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return 2;
                case ConnectivityManager.TYPE_MOBILE:
                    return 3;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 1;
                // Any other network type maps to 0.
                default:
                    return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Stable per-install id, made once and kept in the SDK's preferences. */
    public static String getSuuid(Context context) {
        String suuid = (String) DnSpUtils.get(context, "obvadex_suuid", "");
        // A missing or empty stored value makes a new id once; after that, the stored id is
        // reused.
        if (suuid == null || suuid.isEmpty()) {
            suuid = generateSuuid(context);
            DnSpUtils.put(context, "obvadex_suuid", suuid);
        }
        return suuid;
    }

    public static String generateSuuid(Context context) {
        String deviceId = getDeviceId(context);
        // nameUUIDFromBytes gives a name-based UUID, so the same ANDROID_ID always yields the same
        // id. Without one, a random UUID is used, which stays stable only because getSuuid
        // persists it. getBytes uses the platform default charset.
        return deviceId.isEmpty() ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
    }

    /**
     * Alias of getSuuid, as is getDeviceUuid below.
     */
    public static String getUuid(Context context) { return getSuuid(context); }

    public static String getDeviceUuid(Context context) { return getSuuid(context); }

    /**
     * This and the three aliases below return the package name with no try block, so unlike the
     * other getters they throw if context is null.
     */
    public static String getPackageName(Context context) { return context.getPackageName(); }

    public static String getPkgName(Context context) { return context.getPackageName(); }

    public static String getAppPackageName(Context context) { return context.getPackageName(); }

    public static String getBundleId(Context context) { return context.getPackageName(); }

    public static String getAppName(Context context) {
        try {
            // String.valueOf turns the CharSequence label into a String.
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSemVer(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package with no versionName gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
