/*
 * Requests calendar read and write permissions and turns the outcome into an AdListener call:
 * granted calls onReward(null), denied calls onError(null).
 */
package com.tordator.duck.sslLottery;

import com.ff.common.http.AdListener;
import com.ff.common.permission.PermissionRequest;

class PermissionCallback implements com.ff.common.permission.PermissionCallback {

    final SslLotteryActivity activity;
    final AdListener callback;

    PermissionCallback(SslLotteryActivity activity, AdListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public String[] getPermissions() {
        String[] permissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
        return permissions;
    }

    @Override
    public int getRequestCode() {
        // A fixed request code that identifies this permission request when its result comes back.
        // It must differ from other request codes handled by the same activity.
        return 12939;
    }

    @Override
    public void onDenied() {
        this.callback.onError(null);
    }

    @Override
    public void onGranted() {
        this.callback.onReward(null);
    }
}
