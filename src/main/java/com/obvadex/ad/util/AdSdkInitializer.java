/*
 * Initialises the GDT SDK with an app id and remembers the application context and id, so the
 * no-argument init can run the same setup again.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/** GDT (YLH) SDK init. */
public class AdSdkInitializer {
    private static Context appContext;
    private static String lastAppId;

    public static void init(Context context, String appId) {
        appContext = context.getApplicationContext();
        // A null id, or the id already used, skips initWith while the context is still updated;
        // repeated calls with one id start the SDK once.
        if (appId != null && !appId.equals(lastAppId)) {
            GDTADManager.getInstance().initWith(appContext, appId);
            lastAppId = appId;
        }
    }

    /** Re-runs the init with the last app id (after the SDK was reset). */
    public static void init() {
        // Does nothing until the two-argument init has run with a non-null id.
        if (appContext != null && lastAppId != null) {
            GDTADManager.getInstance().initWith(appContext, lastAppId);
        }
    }
}
