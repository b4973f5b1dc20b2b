/*
 * Holds one static session id, which init regenerates and reset clears to null. It also counts
 * exposures per position in preferences and renders a throwable's stack trace as text.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.utils.DnSpUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.UUID;

/** Request/session ids of ad requests, and stack-trace text for error reports. */
public class SessionIdProvider {
    private static String sessionId;

    public static void init(Context context) {
        sessionId = newSessionId(context);
    }

    public static String newSessionId(Context context) {
        // Each call returns a fresh random 32-character hex UUID with the dashes removed. The
        // context is unused and the static sessionId is left unchanged.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void reset(Context context) {
        sessionId = null;
    }

    /** Counts exposures per position, kept in the SDK's preferences. */
    public static void recordExposure(Context context, ObvaDexAD ad) {
        String key = "exposure_" + ad.getPositionid();
        // An absent key starts from 0, so the first exposure stores 1. The stored value must be an
        // Integer for the cast to succeed.
        DnSpUtils.put(context, key, (Integer) DnSpUtils.get(context, key, 0) + 1);
    }

    public static String stackTraceOf(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Same text as stackTraceOf; getStackTraceString below is a third name for it.
     */
    public static String getThrowableInfo(Throwable e) { return stackTraceOf(e); }

    public static String getStackTraceString(Throwable e) { return stackTraceOf(e); }
}
