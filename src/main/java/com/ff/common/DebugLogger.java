/*
 * Writes to Logcat only while the host reports debug mode, or while no host is registered, so
 * early messages still appear. Messages go through String.valueOf, so a null prints as "null"
 * instead of throwing.
 */
package com.ff.common;

import android.util.Log;

import com.ff.common.host.HostHolder;

/** Logs only in debug builds. */
public class DebugLogger {
    private static final String TAG = "DebugLogger";

    static boolean enabled() {
        return HostHolder.getHost() == null || HostHolder.getHost().isDebugMode();
    }

    public static void logInfo(Object msg) {
        if (enabled()) Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        if (enabled()) Log.i(tag, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        if (enabled()) Log.e(TAG, String.valueOf(e), e);
    }
}
