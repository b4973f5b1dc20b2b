/*
 * Callback for the storage permission request. It sets the owning PermissionCheckAction's result
 * flag to true for any result, granted or not, which ends that action's wait loop.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.permission.PermissionResult;
import com.yj.mcsdk.permission.PermissionResultCallback;

import java.util.List;

class PermissionCallback implements PermissionResultCallback {
    final PermissionCheckAction owner;

    PermissionCallback(PermissionCheckAction permissionCheckAction) {
        owner = permissionCheckAction;
    }

    @Override
    public void onResults(List<PermissionResult> list) {
        owner.permissionResult = true;
    }
}
