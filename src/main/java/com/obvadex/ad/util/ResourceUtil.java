/*
 * Every lookup goes through getIdentifier against the host package, so the names must exist in the
 * app's merged resources. An unknown name yields 0 rather than an exception.
 */
package com.obvadex.ad.util;

import android.content.Context;

/** Looks up the SDK's resources by name in the host app's package. */
public class ResourceUtil {
    private static int id(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name, Context context) { return id(name, "layout", context); }

    /**
     * Despite its name, this resolves only resources of type style.
     */
    public static int getResourceId(String name, Context context) { return id(name, "style", context); }

    public static int getDrawableResId(String name, Context context) { return id(name, "drawable", context); }

    public static int getColorResId(String name, Context context) { return id(name, "color", context); }
}
