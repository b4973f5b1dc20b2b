/*
 * Flow step that makes sure READ_EXTERNAL_STORAGE is granted before the flow moves on. execute
 * asks the top activity for the permission and then blocks its own thread, polling every 200 ms,
 * until the permission is held, PermissionResultListener fills grantResult, or complete() returns
 * false. The Boolean it returns is then judged by checkEnd.
 */
package com.yj.mcsdk.flow.start.steps;

import android.Manifest;

import com.yj.mcsdk.permission.PermissionRequester;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.ToastHelper;

public class StoragePermissionTask extends AbstractTask {
    /**
     * Null until the interceptor reports an answer; the polling loop treats any non-null value as
     * a reply.
     */
    Boolean grantResult;

    @Override
    protected boolean checkEnd(Object o) {
        return checkResult((Boolean) o);
    }

    @Override
    protected Object execute(Object o, Object o2, Task task, StepListener listener) {
        return requestStoragePermission((Boolean) o, (Boolean) o2, task, listener);
    }


    protected Boolean requestStoragePermission(Boolean previous, Boolean preResult, Task task, StepListener<Boolean, Boolean> callback) {

        if (PermissionRequester.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        }

        PermissionRequester.ofTopActivity().request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .setInterceptor(new PermissionResultListener(this));

        while (!PermissionRequester.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && complete() && grantResult == null) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (!complete()) {
            ToastHelper.getInstance().show("没有写入外存储权限，将不能进入下一步");
            return false;
        }

        // Reads the actual permission state again rather than relying on the interceptor's flag,
        // and overwrites grantResult with it.
        grantResult = PermissionRequester.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!grantResult) {
            ToastHelper.getInstance().show("没有写入外存储权限，将不能进入下一步");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Ends successfully only when the base check passes and the result is a non-null true.
     */
    protected boolean checkResult(Boolean result) {
        return super.checkEnd(result) && result != null && result;
    }
}
