/*
 * Calendar permission callback that turns the permission result into calls on an AdListener. A
 * grant reports onReward and a denial reports onError, both with a null argument, so the
 * listener's caller learns the outcome without any extra data.
 */
package com.tordator.duck.activity;

import android.Manifest;

import com.ff.common.http.AdListener;
import com.ff.common.permission.PermissionCallback;

class CalendarPermissionCallback implements PermissionCallback {
    final MainTabActivity activity;
    final AdListener request;

    CalendarPermissionCallback(MainTabActivity activity, AdListener request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onGranted() {
        request.onReward(null);
    }

    @Override
    public void onDenied() {
        request.onError(null);
    }

    @Override
    public String[] getPermissions() {
        // Read and write calendar access are requested together as one group.
        return new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    }

    @Override
    public int getRequestCode() {
        // A fixed request code is handed to the permission helper.
        return 12939;
    }
}
