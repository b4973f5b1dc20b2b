package zalverio.library.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import zalverio.library.config.AdmAdConfig;

/**
 * Collects IMEI, IMSI and Android ID into a PhoneInfo, with "" for any value that cannot be read.
 */
public class PhoneUtils {
    public static PhoneInfo getPhoneInfo() {
        Context context = AdmAdConfig.getInstance().getContext();
        String imei = "";
        String imsi = "";
        String androidId = "";
        if (context != null) {
            // IMEI and IMSI share one try, so if reading the IMEI throws, the IMSI stays "" as
            // well.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = nonNull(tm.getDeviceId());
                imsi = nonNull(tm.getSubscriberId());
            } catch (Throwable ignored) {
            }
            // A separate try, so a failure in the telephony reads, such as a missing permission,
            // does not cost the Android ID.
            try {
                androidId = nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Throwable ignored) {
            }
        }
        return new PhoneInfo(imei, imsi, androidId);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
