/*
 * Answers two separate questions about usage access: whether a settings screen exists to grant it,
 * and whether it is already granted. Below Lollipop the two checks give opposite answers: the
 * screen is reported missing while the permission is reported as granted.
 */
package com.drabevia.sdk.mduisdk.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/** The "usage access" permission the CPA tasks need to see which app is in front. */
public class UsageAccessUtil {
    /** True when the device has the usage-access settings screen (the permission can be asked for). */
    public static boolean step(Context context) {
        // The usage-stats app op and its settings action exist only from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Any activity that resolves the action counts here, because flag 0 applies no
        // default-only filter. This differs from CommonUtil.canResolve.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** True when usage access is granted to this app. */
    public static boolean stepIndex(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing on denial. MODE_DEFAULT, which
            // defers to the permission check, counts as not granted here.
            int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            return false;
        }
    }
}
