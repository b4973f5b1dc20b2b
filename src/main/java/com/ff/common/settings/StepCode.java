/*
 * Reads and writes the "sign_reminder" flag in the default preferences of the host's Context. A
 * missing key counts as enabled, and apply saves asynchronously.
 */
package com.ff.common.settings;

import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;

/** Whether the daily sign-in reminder is on (default on). */
public class StepCode {
    public static boolean isReminderEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getBoolean("sign_reminder", true);
    }

    public static void setReminderEnabled(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putBoolean("sign_reminder", enabled).apply();
    }
}
