// Stand-in for the ciba common/http SDK (not served on Maven Central): which device data the app allows reading (all, by default).
package com.ciba.common.model;

public class DgCo {
    private final boolean canGetPhoneStateInfo;
    private final boolean canGetWifiInfo;

    public DgCo() {
        this(true, true);
    }

    public DgCo(boolean canGetPhoneStateInfo, boolean canGetWifiInfo) {
        this.canGetPhoneStateInfo = canGetPhoneStateInfo;
        this.canGetWifiInfo = canGetWifiInfo;
    }

    public boolean isCanGetPhoneStateInfo() {
        return canGetPhoneStateInfo;
    }

    public boolean isCanGetWifiInfo() {
        return canGetWifiInfo;
    }
}
