/*
 * Debounces clicks with one static timestamp shared by every caller and view.
 */
package com.yj.mcsdk.util;

public class ClickUtil {
    private static long lastClick;

    /** True when called again within 800 ms of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 800) {
            return true;
        }
        // Rejected calls leave lastClick alone, so steady tapping still gets through once per
        // window.
        lastClick = now;
        return false;
    }
}
