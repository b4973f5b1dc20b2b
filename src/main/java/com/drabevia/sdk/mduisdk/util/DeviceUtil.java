/*
 * Returns some device identifier and never returns null, because every failure is caught. It tries
 * the telephony device id first and falls back to the secure Android id.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    /** The IMEI when readable, else the Android id, else "". */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (id != null && !id.isEmpty()) {
                return id;
            }
        } catch (Throwable ignored) {
        }
        // Reached when the telephony id is null or empty, or when reading it threw. A missing
        // Android id setting also ends in an empty string.
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }
}
