/*
 * Reads screen density and pixel size from AdmAdConfig's context; each returns 0 when no context
 * is set.
 */
package zalverio.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import zalverio.library.config.AdmAdConfig;

public class ScreenUtils {
    private static DisplayMetrics metrics() {
        Context context = AdmAdConfig.getInstance().getContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static float getDensityDpi() {
        DisplayMetrics dm = metrics();
        // densityDpi is an int, widened here to float.
        return dm == null ? 0 : dm.densityDpi;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = metrics();
        // Reports the current display metrics, so width and height follow the orientation at the
        // moment of the call.
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.heightPixels;
    }
}
