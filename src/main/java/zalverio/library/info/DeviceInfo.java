/*
 * Answers the IADData questions about the device and the app for ad requests, using build
 * constants, screen metrics and the app, network, phone and system helpers. App name, package,
 * version, IP, MAC, network type, user agent and the phone and Wi-Fi snapshots are fetched on
 * first request and kept in fields, so later calls return that first answer. Phone identifiers and
 * the Wi-Fi and network values are gated by the DgCo flags from AdmAdConfig, which are read again
 * on every call. When no DgCo is set or a flag is false, the getter returns an empty string.
 */
package zalverio.library.info;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.core.MachineManager;
import zalverio.library.utils.AppUtils;
import zalverio.library.utils.CommonUtils;
import zalverio.library.utils.NetworkUtils;
import zalverio.library.utils.PhoneInfo;
import zalverio.library.utils.PhoneUtils;
import zalverio.library.utils.ScreenUtils;
import zalverio.library.utils.SystemInfo;
import zalverio.library.utils.WifiInfo2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ciba.common.iinterface.IADData;
import com.ciba.common.model.DgCo;

public class DeviceInfo implements IADData {

    /**
     * Lazy caches where null means not fetched yet; a helper that returns null leaves the field
     * null, so the helper is asked again on the next call.
     */
    private String appPackageName;
    private String appName;
    private String appVersion;

    /**
     * PhoneUtils snapshot filled on first use by getTelephony and shared by the android id, IMEI
     * and IMSI getters.
     */
    private PhoneInfo telephony;

    /**
     * Snapshot from CommonUtils.getWifiInfo(true), filled on first use and shared by the BSSID and
     * SSID getters.
     */
    private WifiInfo2 wifiInfo;

    private String ua;
    private String ip;
    private String mac;
    private String network;


    private PhoneInfo getTelephony() {
        if (telephony == null) {
            telephony = PhoneUtils.getPhoneInfo();
        }
        return telephony;
    }

    private String getAppLabel() {
        String appLabel = "";

        // Any exception gives an empty label, including a null package info or a
        // ClassCastException when the CharSequence label is not a String; getAppName then caches
        // that empty result.
        try {
            PackageManager pm = AppUtils.getPackageManager();
            PackageInfo pInfo = AppUtils.getPackageInfo();
            appLabel = (String) pm.getApplicationLabel(pInfo.applicationInfo);
        } catch (Exception e) {

        }

        return appLabel;
    }

    private WifiInfo2 getWifiInfo() {
        if (wifiInfo == null) {
            wifiInfo = CommonUtils.getWifiInfo(true);
        }

        return wifiInfo;
    }

    /**
     * A missing DgCo counts as not allowed; because the config is read on each call, a DgCo that
     * arrives later takes effect without clearing any cache.
     */
    private boolean canGetPhoneState() {
        DgCo dgCo = AdmAdConfig.getInstance().getDgCo();
        if (dgCo != null) {
            return dgCo.isCanGetPhoneStateInfo();
        }

        return false;
    }

    private boolean canGetWifi() {
        DgCo dgCo = AdmAdConfig.getInstance().getDgCo();
        if (dgCo != null) {
            return dgCo.isCanGetWifiInfo();
        }

        return false;
    }

    @Override
    public String getAndroidId() {

        if (!canGetPhoneState()) {
            return "";
        }

        return getTelephony().getAndroidId();
    }

    @Override
    public String getAppName() {

        if (appName == null) {
            appName = getAppLabel();
        }
        return appName;
    }

    @Override
    public String getAppPackageName() {

        if (appPackageName == null) {
            appPackageName = AppUtils.getPackageName();
        }

        return appPackageName;
    }

    @Override
    public String getAppVersion() {
        if (appVersion == null) {
            appVersion = AppUtils.getVersionName();
        }

        return appVersion;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public float getDensityDpi() {
        return ScreenUtils.getDensityDpi();
    }

    @Override
    public String getImei() {

        if (!canGetPhoneState()) {
            return "";
        }

        return getTelephony().getImei();
    }

    @Override
    public String getImsi() {

        if (!canGetPhoneState()) {
            return "";
        }

        return getTelephony().getImsi();
    }

    @Override
    public String getIp() {

        if (ip == null) {
            ip = NetworkUtils.getIp();
        }

        return ip;
    }

    @Override
    public String getLat() {
        // Location, screen, build and machine values are read on every call, unlike the cached
        // fields.
        return SystemInfo.getInstance().getLat();
    }

    @Override
    public String getLng() {
        return SystemInfo.getInstance().getLng();
    }

    @Override
    public String getMac() {

        // The gate is checked before the cache, so turning the flag off later hides a MAC that is
        // already cached, and the MAC is only fetched while the flag allows it.
        if (!canGetWifi()) {
            return "";
        }

        if (mac == null) {
            mac = NetworkUtils.getMac();
        }


        return mac;
    }

    @Override
    public String getMachine() {
        return MachineManager.getInstance().getMachine();
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getNetwork() {

        if (!canGetWifi()) {
            return "";
        }

        if (network == null) {
            network = NetworkUtils.getNetworkType();
        }

        return network;
    }

    @Override
    public String getOaid() {
        // Read from AdmAdConfig on each call and not cached; null becomes an empty string, and
        // getVaid below does the same.
        String oaid = AdmAdConfig.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    @Override
    public String getOs() {
        return "1";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    @Override
    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public String getUa() {
        if (ua == null) {
            ua = SystemInfo.getInstance().getUserAgent();
        }

        return ua;
    }

    @Override
    public String getVaid() {
        String vaid = AdmAdConfig.getInstance().getVaid();
        return vaid == null ? "" : vaid;
    }

    @Override
    public String getWifiBssid() {

        if (!canGetWifi()) {
            return "";
        }

        // getWifiInfo returns the cached snapshot, so both reads here use the same object; a null
        // BSSID or SSID is reported as an empty string.
        if (getWifiInfo().bssid == null) {
            return "";
        }

        return getWifiInfo().bssid;
    }

    @Override
    public String getWifissid() {

        if (!canGetWifi()) {
            return "";
        }

        if (getWifiInfo().ssid == null) {
            return "";
        }

        return getWifiInfo().ssid;
    }
}
