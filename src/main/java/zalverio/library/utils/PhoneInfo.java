/*
 * Holds three phone identifiers as given; PhoneUtils fills each with "" when it cannot read it.
 */
package zalverio.library.utils;

/** Phone identifiers ("" when unreadable). */
public class PhoneInfo {
    private final String imei;
    private final String imsi;
    private final String androidId;

    public PhoneInfo(String imei, String imsi, String androidId) {
        this.imei = imei;
        this.imsi = imsi;
        this.androidId = androidId;
    }

    public String getImei() { return imei; }

    public String getImsi() { return imsi; }

    public String getAndroidId() { return androidId; }
}
