/*
 * Stateless helpers used around ad requests: a main-thread check, a connectivity check, px-to-dp
 * conversion, a JSON body for reward requests and an MD5 hex signature. Each method that can throw
 * catches the failure and returns a neutral value, false or "", instead of propagating it.
 */
package com.obvadex.ad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONObject;

import java.security.MessageDigest;

public class NetworkUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The context is ignored; the result is the same as the no-argument form.
     */
    public static boolean isMainThread(Context context) {
        return isMainThread();
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any failure while querying connectivity, including a missing network-state
            // permission, yields false rather than an exception.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 150 px at density 2.0 gives 75.5 and
        // then 75, while 151 px gives 76.0 and then 76.
        return (int) (px / density + 0.5f);
    }

    public static int toDp(Context context, float px) {
        return pxToDp(context, px);
    }

    public static String buildRewardParams(String appKey, String positionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("app_key", appKey);
            json.put("position", positionId);
            // The timestamp is in whole seconds, not milliseconds.
            json.put("timestamp", System.currentTimeMillis() / 1000);
            return json.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** Hex MD5 of timestamp + content. */
    public static String sign(String timestamp, String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((timestamp + content).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so a 16-byte MD5 always becomes 32 lowercase hex
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
