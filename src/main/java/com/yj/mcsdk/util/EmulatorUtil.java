/*
 * Guesses whether the app runs in an emulator by matching the Build fingerprint, model, hardware,
 * product and manufacturer against known emulator markers; any single match returns true.
 */
package com.yj.mcsdk.util;

import android.os.Build;

public class EmulatorUtil {
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
