// Stand-in for the ciba common/http SDK (not served on Maven Central): the device data an ad request carries.
package com.ciba.common.iinterface;

public interface IADData {
    String getAndroidId();

    String getAppName();

    String getAppPackageName();

    String getAppVersion();

    String getBrand();

    String getImei();

    String getImsi();

    String getIp();

    String getLat();

    String getLng();

    String getMac();

    String getMachine();

    String getManufacturer();

    String getModel();

    String getNetwork();

    String getOaid();

    String getOs();

    String getOsVersion();

    String getUa();

    String getVaid();

    String getWifiBssid();

    String getWifissid();

    float getDensityDpi();

    int getScreenHeight();

    int getScreenWidth();
}
