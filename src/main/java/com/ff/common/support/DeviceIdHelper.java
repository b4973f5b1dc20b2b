/*
 * Stores and reads the "device_id" key in the host's default preferences. saveDeviceId writes
 * asynchronously with apply, and getAndroidId returns the saved value, not a fresh system value.
 */
package com.ff.common.support;

import android.preference.PreferenceManager;

import com.ff.common.host.HostHolder;

/** The device id saved at start (Android id), sent as android_id; null until saved. */
public class DeviceIdHelper {
    public static void saveDeviceId(String id) {
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit().putString("device_id", id).apply();
    }

    public static String getAndroidId() {
        return PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getString("device_id", null);
    }
}
