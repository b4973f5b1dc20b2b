/*
 * Logs under one tag. The "" prefix turns a null message into "null", and d(show, msg) logs only
 * when show is true.
 */
package com.obvadex.zkad.nomixutils;

import android.util.Log;

/** Logger of the direct-ad (ZK) part. */
public class ZkLogUtils {
    private static final String TAG = "ZkAd";

    public static void d(String msg) { Log.d(TAG, "" + msg); }

    public static void d(boolean show, String msg) {
        if (show) {
            Log.d(TAG, "" + msg);
        }
    }

    public static void w(String msg) { Log.w(TAG, "" + msg); }
}
