/*
 * Runtime permission helpers that treat every permission as granted below Android 6.0 (API 23),
 * where permissions are granted at install, and otherwise check each one with
 * Context.checkSelfPermission.
 */
package com.ff.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 this does nothing and no result arrives; PermissionRequest calls it only
        // when getDeniedPermissions returned entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.requestPermissions(permissions, requestCode);
    }

    // Returns null when every permission is already granted
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    deniedList.add(permission);
            }
            // An empty list also yields null, never an empty array, so callers test for null.
            if (deniedList.size() > 0)
                return deniedList.toArray(new String[deniedList.size()]);
        }
        return null;
    }
}
