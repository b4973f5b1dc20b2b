/*
 * Prefers ANDROID_ID; when that is null or empty, it creates a 32-character hex UUID once and
 * stores it in the mc_task prefs so later calls return the same id.
 */
package com.yj.mcsdk.util;

import android.provider.Settings;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.storage.PrefsStore;

import java.util.UUID;

/**
 * Device number sent with each request: ANDROID_ID, or a random id kept in the prefs.
 */
public class DeviceId {
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ActivityTracker.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        PrefsStore store = PrefsStore.get("mc_task");
        // PrefsStore.init must already have run, or get throws IllegalStateException.
        id = (String) store.getObject("mc_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putObject("mc_device_id", id).commit();
        }
        return id;
    }
}
