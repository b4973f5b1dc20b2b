/*
 * Static helpers that read device state: SIM presence, battery level and charging, manufacturer
 * checks, CPU description, app-store presence, screen size and dp-to-pixel conversion. Context
 * comes from ActivityTracker, with the application context used for system services and resources
 * and the top activity for display metrics. Several helpers catch exceptions and fall back to a
 * fixed default instead of throwing.
 */
package com.yj.mcsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.util2.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceUtils {

    /**
     * 是否插有 SIM 卡
     */

    public static boolean hasSim() {

        // Starts true and becomes false only for the unknown or absent SIM states, so a failed
        // lookup still reports a SIM present.
        boolean iccCardStateReady = true;
        try {
            Context context = ActivityTracker.getApplicationContext();
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                case TelephonyManager.SIM_STATE_ABSENT:
                    iccCardStateReady = false;
                    break;
                default:
            }
        } catch (Exception e) {
        }

        return iccCardStateReady;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics2();
        return dm.heightPixels;
    }

    public static String getCpuProcessor() {
        StringBuffer buffer = new StringBuffer();

        if (new File("/proc/cpuinfo").exists()) {

            BufferedReader buffedReader = null;
            try {
                buffedReader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String line;
                while ((line = buffedReader.readLine()) != null) {
                    // Matches case-sensitively and stops at the first such line, even when it has
                    // no usable colon; a line like "Processor : ARMv7 rev 2" yields "ARMv7 rev 2".
                    if (line.contains("Processor")) {
                        int index = line.indexOf(":");
                        // Requires at least one character after the colon; a line ending in ":"
                        // adds nothing.
                        if (index >= 0 && index < line.length() - 1) {
                            line = line.substring(index + 1);
                            buffer.append(line.trim());
                        }
                        break;
                    }
                }
            } catch (IOException e) {
                // skip
            } finally {
                IoUtils.close(buffedReader);
            }
        }

        String result = buffer.toString();
        // Falls back to the shell copy, which returns the whole file rather than one field.
        if (TextUtils.isEmpty(result)) {
            return getCpuInfoFromShell();
        }
        return result;
    }

    private static String[] xiaomiMarkets = new String[]{"com.xiaomi.market", "com.miui.securitycenter", "com.xiaomi.gamecenter"};
    private static String[] bbkMarkets = new String[]{"com.bbk.appstore"};
    private static String[] oppoMarkets = new String[]{"com.oppo.market"};
    private static String[] huaweiMarkets = new String[]{"com.huawei.appmarket"};

    /**
     * Returns false only when a listed store for this manufacturer is missing; every listed
     * package must be installed, so a Xiaomi device lacking any one of the three gives false.
     * Other manufacturers have an empty list and get true, as does any exception.
     */
    public static boolean isMarketInstalled() {
        try {
            String[] markets = new String[0];
            if (isXiaomi()) {
                markets = xiaomiMarkets;
            } else if (isVivo()) {
                markets = bbkMarkets;
            } else if (isOppo()) {
                markets = oppoMarkets;
            } else if (isHuawei()) {
                markets = huaweiMarkets;
            }
            for (int i = 0; i < markets.length; i++) {
                if (!TextUtils.isEmpty(markets[i]) && !AppUtils.isPackageInstalled(markets[i])) {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static int getBatteryLevel() {
        int level = 0;
        try {
            Context context = ActivityTracker.getApplicationContext();
            // Registering a null receiver returns the last sticky battery broadcast without
            // subscribing.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // The raw level is returned without scaling by EXTRA_SCALE; 0 stands for any failure.
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        } catch (Exception e) {
        }
        return level;
    }

    public static boolean isXiaomi() {
        // Case-insensitive exact match on the manufacturer string; the three checks below work the
        // same way.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static DisplayMetrics getDisplayMetrics2() {
        Activity activity = ActivityTracker.getTopActivity();

        DisplayMetrics dm = new DisplayMetrics();
        // Requires ActivityTracker to have a top activity, whose window's default display supplies
        // the metrics.
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);

        return dm;
    }

    public static boolean isCharging() {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = ActivityTracker.getApplicationContext().registerReceiver(null, ifilter);

            // -1 means the plug extra is absent, which matches no source and gives false.
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean isUsb = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            boolean isAC = plugged == BatteryManager.BATTERY_PLUGGED_AC;
            // The wireless constant exists only from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                boolean isWireless = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
                return isAC || isUsb || isWireless;
            } else {
                return isAC || isUsb;
            }
        } catch (Exception e) {
            // skip
        }
        return false;
    }

    private static String getCpuInfoFromShell() {
        BufferedReader reader = null;

        try {
            // Reads the file through a separate cat process; lines are joined with no separator
            // and the text is lowercased, and any failure gives an empty string.
            String[] cmd = new String[]{"/system/bin/cat", "/proc/cpuinfo"};
            Process process = new ProcessBuilder(cmd).start();

            StringBuffer output = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));

            String line = "";
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
            return output.toString().toLowerCase();
        } catch (Exception ex) {
            //skip
        } finally {
            IoUtils.close(reader);
        }
        return "";
    }

    /**
     * dp 转 px
     */
    @SuppressWarnings("SameParameterValue")
    public static int dpToPxRounded(float dp) {
        // Adds 0.5 before truncating to round to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28. Uses the application resources' density, unlike dpToPx.
        return (int) (dp * ActivityTracker.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float dpToPx(final float dp) {
        ActivityTracker.getApplicationContext();
        // Uses the top activity's metrics and keeps the fractional result.
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics2());
    }

    /**
     * Converts a value in the given TypedValue unit to pixels; points are 1/72 inch and
     * millimetres 1/25.4 inch of xdpi, so 72pt at xdpi 320 is 320px. An unknown unit gives 0.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
        }
        return 0;
    }

}
