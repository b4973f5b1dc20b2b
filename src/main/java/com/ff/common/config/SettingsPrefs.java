/*
 * Reads and writes two user settings in the default shared preferences of the host context, each
 * setter saving with apply().
 */
package com.ff.common.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;

/** User settings: notifications (default on) and the question float window mode (1 on, 2 off). */
public class SettingsPrefs {
    /**
     * Looked up on every call, so the host must be set before any setting is read or written.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext());
    }

    public static boolean isNotificationEnabled() {
        // True until the user has turned notifications off.
        return prefs().getBoolean("notification_enabled", true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        // apply() saves in the background; a read straight after already sees the new value.
        prefs().edit().putBoolean("notification_enabled", enabled).apply();
    }

    public static int getQuestionFloatWindowMode() {
        // Returns 1 when never set; any other stored int comes back unchanged.
        return prefs().getInt("question_float_window_mode", 1);
    }

    public static void setQuestionFloatWindowMode(int mode) {
        prefs().edit().putInt("question_float_window_mode", mode).apply();
    }
}
