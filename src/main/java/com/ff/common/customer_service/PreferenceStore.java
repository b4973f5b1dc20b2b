/*
 * Process-wide string store backed by the app's default SharedPreferences. getInstance creates one
 * instance lazily and keeps only the application context, so the passed activity is not held. A
 * missing key reads back as an empty string, and putString writes synchronously and returns
 * whether the commit succeeded.
 */
package com.ff.common.customer_service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 *
 * For storing setting items to SharedPreferences.
 * Useful for setting items globally within the app.
 */
public class PreferenceStore {

    private static Context appContext = null;
    private static PreferenceStore instance = null;

    PreferenceStore(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) instance = new PreferenceStore(context);

        return instance;
    }

    protected SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public boolean putString(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }
}
