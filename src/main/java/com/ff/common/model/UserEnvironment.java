/*
 * Captures the device and app environment once, in the constructor: identifiers from DeviceInfo,
 * the host's OAID and version name, the Build brand and SDK level, the channel and the current
 * time. Since nothing is refreshed afterwards, each call that should carry current values needs a
 * new instance.
 */
package com.ff.common.model;

import android.os.Build;

import com.ff.common.CommonUtil;
import com.ff.common.DeviceInfo;
import com.ff.common.host.HostHolder;

/**
 * Device environment sent as "pjson" with login and SMS calls; Gson writes every field by name.
 */
public class UserEnvironment {
    String action;
    String android_id;
    String imei;
    String imsi;
    String oaid;
    String mac;
    String bssid;
    String brand;
    String model;
    int sdk_int;
    String channel;
    String versionName;
    long time;

    public UserEnvironment(String action) {
        this.action = action;
        android_id = DeviceInfo.getAndroidId();
        imei = DeviceInfo.getImei();
        imsi = DeviceInfo.getImsi();
        oaid = HostHolder.getHost().getOaid();
        mac = DeviceInfo.getMacAddress();
        bssid = DeviceInfo.getBssid();
        brand = Build.BRAND;
        model = DeviceInfo.getModel();
        sdk_int = Build.VERSION.SDK_INT;
        channel = CommonUtil.getChannel();
        versionName = HostHolder.getHost().getVersionName();
        // Milliseconds since the epoch at construction time, not at the time of sending.
        time = System.currentTimeMillis();
    }
}
