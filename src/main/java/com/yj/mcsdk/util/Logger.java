/*
 * Static logger that drops every message until enable sets the volatile flag, which makes the
 * change visible to all threads.
 */
package com.yj.mcsdk.util;

import android.util.Log;

/**
 * SDK log, silent until enable() (SDKManager's openDebug).
 */
public class Logger {
    public static volatile boolean debugEnabled;
    private static String tag = "MagicCube";

    public static void enable() {
        debugEnabled = true;
    }

    public static void setTag(String t) {
        tag = t;
    }

    public static void log(Object msg) {
        if (debugEnabled) {
            // String.valueOf lets a null message log as "null" instead of throwing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logError(String where, String msg) {
        if (debugEnabled) {
            Log.e(tag, where + ": " + msg);
        }
    }
}
