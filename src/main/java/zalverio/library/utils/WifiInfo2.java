/*
 * Holds the Wi-Fi name and access point address under two field names each.
 */
package zalverio.library.utils;

/** The connected Wi-Fi: name (ssid) and access point address (bssid), both under two names. */
public class WifiInfo2 {
    public String ssid;
    public String bssid;
    public String wifiName;
    public String wifiMac;

    public WifiInfo2(String ssid, String bssid) {
        // The public fields are set together only here; assigning one later does not update its
        // twin.
        this.ssid = ssid;
        this.bssid = bssid;
        this.wifiName = ssid;
        this.wifiMac = bssid;
    }
}
