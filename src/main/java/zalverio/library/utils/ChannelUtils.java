/*
 * Reads the channel name from the app's manifest meta-data and returns "" on any failure.
 */
package zalverio.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The install channel: the manifest meta-data "ADMOBILE_CHANNEL" (or "UMENG_CHANNEL"), "" if none. */
public class ChannelUtils {
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // ADMOBILE_CHANNEL wins; UMENG_CHANNEL is read only when it is absent.
                Object channel = info.metaData.get("ADMOBILE_CHANNEL");
                if (channel == null) {
                    channel = info.metaData.get("UMENG_CHANNEL");
                }
                // toString() covers meta-data stored as a number, so 123 becomes "123".
                return channel == null ? "" : channel.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
