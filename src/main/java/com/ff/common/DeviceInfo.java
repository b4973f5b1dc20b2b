/*
 * Gathers device, network, telephony and installed-app details through the Context that HostHolder
 * supplies, so HostHolder.setHost must have run before any method here is called. Most getters
 * catch platform exceptions and return an empty string instead of null, so callers can concatenate
 * the results directly. getAndroidId instead returns "error" on failure, and getInstalledApps and
 * getRunningProcessNames let exceptions propagate. getImei prefers a value cached in default
 * shared preferences outside debug mode. getDeviceIds merges several telephony sources into one
 * deduplicated list.
 */
package com.ff.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ff.common.host.HostHolder;
import com.ff.common.model.InstalledApp;
import com.ff.common.model.UserEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeviceInfo {
    public static UserEnvironment createEnvironment(String channel) {
        return new UserEnvironment(channel);
    }

    /**
     * Returns "" when the Wi-Fi service or its connection info can't be read; because of the
     * string concatenation, a null BSSID from the info becomes the text "null".
     */
    public static String getBssid() {
        String bssid = "";
        WifiManager manager = null;
        WifiInfo info = null;
        try {
            manager = (WifiManager) HostHolder.getHost().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            info = manager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info != null)
            bssid += info.getBSSID();
        return bssid;
    }

    /**
     * Outside debug mode, a value stored under "IMEI" in default shared preferences wins over the
     * live reading; in debug mode the telephony service is always queried. Any exception, such as
     * a missing permission, is printed and yields "".
     */
    public static String getImei() {
        if (!HostHolder.getHost().isDebugMode()) {
            String localImei = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext())
                    .getString("IMEI", null);
            if (localImei != null)
                return localImei;
        }
        String imei = null;

        try {
            imei = ((TelephonyManager) HostHolder.getHost().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei == null ? "" : imei;
    }

    public static String getImsi() {
        String imsi = null;
        try {
            imsi = ((TelephonyManager) HostHolder.getHost().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return imsi == null ? "" : imsi;
    }

    /**
     * Keeps only packages whose FLAG_SYSTEM bit is clear, each with its label and first install
     * time, so updated system apps are skipped as well. Package manager exceptions are not caught
     * here.
     */
    public static List<InstalledApp> getInstalledApps() {
        List<InstalledApp> apps = new ArrayList<>();
        List<PackageInfo> installedPackages = HostHolder.getHost().getContext().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            ApplicationInfo info = packageInfo.applicationInfo;
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String appName = (String) info.loadLabel(HostHolder.getHost().getContext().getPackageManager());

            InstalledApp app = new InstalledApp(packageInfo.packageName, appName, packageInfo.firstInstallTime);
            apps.add(app);
        }
        return apps;
    }

    /**
     * Returns "" only when the connection info couldn't be obtained; a null MAC reported by the
     * info is returned as null.
     */
    public static String getMacAddress() {
        WifiInfo info = null;
        try {
            WifiManager wifiManager = (WifiManager) HostHolder.getHost().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info == null ? "" : info.getMacAddress();
    }

    /**
     * Adds the process name of each running process whose first package isn't ignored by
     * CommonUtil.isIgnoredPackage. Processes with a null or empty package list are dropped.
     */
    public static List<String> getRunningProcessNames() {
        List<String> appProcesses = new ArrayList<>();
        ActivityManager am = (ActivityManager) HostHolder.getHost().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            String pName = p.processName;

            String[] pkgList = p.pkgList;
            if (pkgList != null && pkgList.length > 0 && !CommonUtil.isIgnoredPackage(pkgList[0])) {
                appProcesses.add(pName);
            }

        }
        return appProcesses;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Works like getBssid; the platform usually reports the SSID wrapped in double quotes, and a
     * null SSID becomes "null".
     */
    public static String getSsid() {
        String ssid = "";
        WifiManager manager = null;
        WifiInfo info = null;
        try {
            manager = (WifiManager) HostHolder.getHost().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            info = manager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null)
            ssid += info.getSSID();
        return ssid;
    }

    /**
     * Catches Throwable, so a permission error or any other failure yields "".
     */
    public static String getNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) HostHolder.getHost().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm.getLine1Number();
            return n == null ? "" : n;
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // Collects every IMEI/MEID the device reports, deduplicated and comma-joined
    public static String getDeviceIds() {
        // Used as a set: the keys are the ids and the values are unused, so an id reported by
        // several calls appears only once.
        HashMap<String, Integer> deviceIdMap = new HashMap<>();
        TelephonyManager telephonyManager = null;

        // Fetched outside any try, so a missing host fails here rather than producing "".
        telephonyManager = (TelephonyManager) HostHolder.getHost().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The five getDeviceId calls share one try, so the first one that throws skips the rest of
        // this block; the reflective lookups below still run.
        try {
            deviceIdMap.put(telephonyManager.getDeviceId(), 1);
            deviceIdMap.put(telephonyManager.getDeviceId(0), 1);
            deviceIdMap.put(telephonyManager.getDeviceId(1), 1);
            deviceIdMap.put(telephonyManager.getDeviceId(2), 1);
            deviceIdMap.put(telephonyManager.getDeviceId(3), 1);

        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Looks up getImei(int) by reflection and queries slots 0 and 1; if the method is absent,
        // both calls are skipped together.
        try {
            Class cl = telephonyManager.getClass();
            Method getImei = cl.getDeclaredMethod("getImei",
                    int.class);
            deviceIdMap.put((String) getImei.invoke(telephonyManager, 0), 1);
            deviceIdMap.put((String) getImei.invoke(telephonyManager, 1), 1);

        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            Class cl = telephonyManager.getClass();
            Method getImei = cl.getDeclaredMethod("getMeid");

            deviceIdMap.put((String) getImei.invoke(telephonyManager), 1);

        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Drops the null key added by any source that reported nothing; an empty-string id would
        // remain.
        deviceIdMap.remove(null);
        String imei = "";

        // Order follows HashMap iteration, not slot order; for example, ids A and B can come out
        // as "A,B" or "B,A".
        Iterator iterator = deviceIdMap.keySet().iterator();
        while (iterator.hasNext()) {

            imei += ((String) iterator.next()) + ",";
        }
        // Strips the trailing comma; when no id was collected, the result stays "".
        if (imei.endsWith(",")) {
            imei = imei.substring(0, imei.length() - 1);
        }
        DebugLogger.logInfo("imei", imei);
        return imei;
    }


    /**
     * Any exception yields the text "error" rather than "".
     */
    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(HostHolder.getHost().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "error";
        }

    }

}
