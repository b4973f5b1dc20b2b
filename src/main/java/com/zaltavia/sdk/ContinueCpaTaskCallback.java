/*
 * Confirm action of the conflict dialog in SDKManager.launchCpaTaskDetail: it resumes the already
 * locked task by starting a DEFAULT_TASK_ID_CPA_LIST task that carries the task info, followed by
 * CpaDetailLaunchTask.
 */
package com.zaltavia.sdk;

import android.os.Bundle;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.launch.CpaDetailLaunchTask;
import com.yj.mcsdk.task.TaskRegistry;

class ContinueCpaTaskCallback implements NoticeDialog.ConfirmCallback {
    final SDKManager manager;
    final CpaTaskInfo taskInfo;

    ContinueCpaTaskCallback(SDKManager instance, CpaTaskInfo cpaTaskInfo) {
        this.manager = instance;
        this.taskInfo = cpaTaskInfo;
    }

    @Override
    public void onConfirm() {
        // taskInfo is null when the locked task was not in the caller's list; confirming then does
        // nothing.
        if (taskInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", taskInfo);
            TaskRegistry.create("DEFAULT_TASK_ID_CPA_LIST",bundle)
                    .then(new CpaDetailLaunchTask())
                    .getTask().start();
        }
    }
}
