/*
 * Permission callback that ignores the result list and only sets pendingResult to true on the
 * PermissionCheckAction it was given, whatever the outcome.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.permission.PermissionResult;
import com.yj.mcsdk.permission.PermissionResultCallback;

import java.util.List;

class TaskResultListener implements PermissionResultCallback {
    final PermissionCheckAction action;
    
    TaskResultListener(PermissionCheckAction action) {
        this.action = action;
    }
    
    @Override
    public void onResults(List<PermissionResult> results) {
        this.action.pendingResult = true;
    }
}
