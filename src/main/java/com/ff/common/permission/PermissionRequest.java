/*
 * Drives one permission flow for an activity. requestPermissions asks only for permissions that
 * are still denied, or reports a grant at once if there are none. The activity's permission result
 * must then be passed to onPermissionResult to get the final callback.
 */
package com.ff.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class PermissionRequest {
    private Activity activity;
    private PermissionCallback callback;

    public PermissionRequest(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        String[] deniedPermissions = PermissionUtils.getDeniedPermissions(activity, callback.getPermissions());
        if (deniedPermissions == null || deniedPermissions.length <= 0)
            callback.onGranted();
        else
            PermissionUtils.requestPermission(activity, deniedPermissions, callback.getRequestCode());
    }

    public boolean onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Returns false for other request codes, so the activity can route those results to other
        // handlers.
        if (requestCode != callback.getRequestCode())
            return false;

        // An empty result array, as happens when the request is interrupted, counts as denied; a
        // single denial also denies the whole request.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        if (granted)
            callback.onGranted();
        else
            callback.onDenied();

        return true;
    }
}
