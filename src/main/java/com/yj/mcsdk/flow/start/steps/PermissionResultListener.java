/*
 * Passes a permission request's outcome back to the StoragePermissionTask that made it by setting
 * its grantResult, which ends that task's polling loop, and answers shouldContinue with the same
 * granted flag.
 */
package com.yj.mcsdk.flow.start.steps;

import com.yj.mcsdk.permission.PermissionInterceptor;
import com.yj.mcsdk.permission.PermissionResult;

/**
 * 内部权限监听类
 */
class PermissionResultListener implements PermissionInterceptor {
    final StoragePermissionTask task;

    PermissionResultListener(StoragePermissionTask task) {
        this.task = task;
    }

    @Override
    public boolean shouldContinue(PermissionResult result) {
        this.task.grantResult = result.granted;
        return result.granted;
    }
}
