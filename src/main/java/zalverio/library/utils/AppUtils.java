/*
 * Reads the host app's package name, version and PackageManager through AdmAdConfig's context,
 * with fallbacks when that context is not set yet.
 */
package zalverio.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import zalverio.library.config.AdmAdConfig;

/** The host app's package facts (empty/null before AdmAdConfig.init). */
public class AppUtils {
    private static Context context() {
        return AdmAdConfig.getInstance().getContext();
    }

    public static PackageManager getPackageManager() {
        Context c = context();
        return c == null ? null : c.getPackageManager();
    }

    public static PackageInfo getPackageInfo() {
        try {
            // Calls context() twice; a null context or an unknown package throws inside the try
            // and returns null.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Gives "" both when the info is unavailable and when the manifest has no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
