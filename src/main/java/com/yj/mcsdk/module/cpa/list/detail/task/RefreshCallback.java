/*
 * A permission callback that, for any result list, only sets the owning PermissionCheckAction's
 * pendingResult flag; the results themselves are never read.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.permission.PermissionResult;
import com.yj.mcsdk.permission.PermissionResultCallback;

import java.util.List;

class RefreshCallback implements PermissionResultCallback {
    final PermissionCheckAction owner;

    RefreshCallback(PermissionCheckAction action) {
        owner = action;
    }

    @Override
    public void onResults(List<PermissionResult> results) {
        owner.pendingResult = true;
    }
}
