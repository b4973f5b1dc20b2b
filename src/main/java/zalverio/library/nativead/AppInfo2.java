/*
 * Holds the details of the app an ad offers to download, filled from the ad's "app" object.
 */
package zalverio.library.nativead;

/** The app an ad downloads: name, version, developer, permissions and agreement (never null when built by NativeAdInfoBuilder). */
public class AppInfo2 {
    public String appName;
    public String appVersion;
    public String appDeveloper;
    public String appPermissions;
    public String appAgreement;
}
