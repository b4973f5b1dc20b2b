/*
 * Static store of two app ids, filled from system properties by init() and read through plain
 * getters.
 */
package com.obvadex.ad.util;

/** App ids the mediation SDK runs with: its own id and the CSJ id, from system properties. */
public class AppInfo2 {
    private static String appId = "";
    private static String csjAppId = "";

    public static void init() {
        // An unset property keeps the current value, so before init() or without the properties
        // both ids stay "".
        appId = System.getProperty("obvadex.app.id", appId);
        csjAppId = System.getProperty("obvadex.csj.app.id", csjAppId);
    }

    public static String getAppId() { return appId; }

    /**
     * Returns the same value as getAppId.
     */
    public static String getRunningAppId() { return appId; }

    public static String getCsjAppId() { return csjAppId; }
}
