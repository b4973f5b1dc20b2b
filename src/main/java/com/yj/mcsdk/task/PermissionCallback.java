/*
 * Records the permission result on its PhoneStatePermissionTask and returns the same grant; a
 * non-null granted ends that task's polling loop.
 */
package com.yj.mcsdk.task;

import com.yj.mcsdk.permission.PermissionInterceptor;
import com.yj.mcsdk.permission.PermissionResult;

class PermissionCallback implements PermissionInterceptor {
    @Override
    public boolean shouldContinue(PermissionResult result) {
        owner.granted = result.granted;
        return result.granted;
    }

    PermissionCallback(PhoneStatePermissionTask owner) {
        this.owner = owner;
    }

    final PhoneStatePermissionTask owner;
}
