/*
 * Writes debug lines to logcat under one tag and keeps a bounded in-memory tail of them. log is
 * the core: it writes only when both the caller's flag and the global enabled switch are true, and
 * every alias forwards to it. The exceptions are info, logError and error, which go straight to
 * logcat, skip the history and ignore the switch.
 */
package com.obvadex.ad.util;

import android.util.Log;

/** The SDK's one logger (every log/print/debug name of the decompiled packages lands here). */
public class AdLog {
    private static final String TAG = "ObvaDex";
    /**
     * Public switch; turning it off stops both logcat output and history recording for log and its
     * aliases.
     */
    public static boolean enabled = true;

    private static final java.util.LinkedList<String> HISTORY = new java.util.LinkedList<>();

    public static void log(boolean show, String msg) {
        if (show && enabled) {
            // Concatenating with "" turns a null message into the text "null".
            Log.d(TAG, "" + msg);
            // Holding HISTORY's lock keeps concurrent writers and history() from seeing the list
            // mid-change.
            synchronized (HISTORY) {
                HISTORY.add("" + msg);
                // Drops the oldest line once the list passes 200 entries, so it never holds more
                // than 200.
                if (HISTORY.size() > 200) {
                    HISTORY.removeFirst();
                }
            }
        }
    }

    /** The last 200 logged lines, one per line (shown by the debug float window). */
    public static String history() {
        StringBuilder sb = new StringBuilder();
        synchronized (HISTORY) {
            for (String line : HISTORY) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    public static void log(String msg) { log(true, msg); }

    public static void print(String msg) { log(true, msg); }

    public static void print(boolean show, String msg) { log(show, msg); }

    public static void delog(String msg) { log(true, msg); }

    public static void delog(boolean show, String msg) { log(show, msg); }

    public static void d(String msg) { log(true, msg); }

    public static void d(boolean show, String msg) { log(show, msg); }

    public static void debug(String msg) { log(true, msg); }

    public static void info(String msg) { Log.i(TAG, "" + msg); }

    public static void logError(String msg) { Log.e(TAG, "" + msg); }

    public static void error(String msg) { Log.e(TAG, "" + msg); }
}
