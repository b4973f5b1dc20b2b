/*
 * Step that makes sure READ_PHONE_STATE is held. If it is missing, it asks from the top activity
 * and blocks the calling thread, polling every 200 ms. Any failure shows a toast and gives false,
 * which checkEnd rejects.
 */
package com.yj.mcsdk.task;

import android.Manifest;

import com.yj.mcsdk.permission.PermissionRequester;
import com.yj.mcsdk.util.ToastHelper;

public class PhoneStatePermissionTask extends AbstractTask<Boolean, Boolean> {

    @Override
    protected Boolean execute(Boolean start, Boolean end, Task step, StepListener<Boolean, Boolean> listener) {
        if (PermissionRequester.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return true;
        }
        PermissionRequester.ofTopActivity().request(new String[]{Manifest.permission.READ_PHONE_STATE})
                .setInterceptor(new PermissionCallback(this));

        // The loop ends when the system reports the permission, when the callback sets granted to
        // true or false, or when a cancel or stop makes canContinue false.
        while (!PermissionRequester.hasPermission((Manifest.permission.READ_PHONE_STATE))
                && canContinue()
                && granted == null
                ) {

            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
        if (!canContinue()) {
            ToastHelper.getInstance().show("没有读取手机状态权限，将不能进入下一步");
            return false;
        }

        // The system permission is read again rather than trusting the callback, so the step only
        // returns true if the permission is really held.
        granted = PermissionRequester.hasPermission(Manifest.permission.READ_PHONE_STATE);
        if (!granted) {
            ToastHelper.getInstance().show("没有读取手机状态权限，将不能进入下一步");
            return false;
        }
        return true;
    }

    /**
     * Null until the callback answers or the check above sets it.
     */
    Boolean granted;

    @Override
    protected boolean checkEnd(Boolean end) {
        return super.checkEnd(end) && end != null && end;
    }
}
