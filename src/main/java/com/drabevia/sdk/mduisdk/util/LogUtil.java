/*
 * Thin wrappers over Android Log that print only while the public flag enabled is true. The
 * empty-string concatenation turns a null message into the text "null" instead of passing null to
 * Log.
 */
package com.drabevia.sdk.mduisdk.util;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, "" + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, "" + msg);
        }
    }
}
