/*
 * Reads and writes single int and String values in a named private preferences file, looking the
 * file up by name on every call. Writes use apply, so they return at once and reach disk in the
 * background. A read later in the same process already sees the new value.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;

/** Shared-preference values of the SDK, by file name and key. */
public class SpUtil {
    public static int getInt(Context context, String spName, String key, int def) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void putInt(Context context, String spName, String key, int value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String spName, String key, String def) {
        // def is returned when the key is absent. A key that was stored with a different type
        // throws ClassCastException.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
