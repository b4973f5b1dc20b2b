/*
 * Confirm action of the conflict dialog in SDKManager.launchAsoTaskDetail: it resumes the already
 * locked task by starting a DEFAULT_TASK_ID_ASO_LIST task that carries the task info, followed by
 * AsoTaskLaunchTask.
 */
package com.zaltavia.sdk;

import android.os.Bundle;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.launch.AsoTaskLaunchTask;
import com.yj.mcsdk.task.TaskRegistry;

class ContinueAsoTaskCallback implements NoticeDialog.ConfirmCallback {
    final SDKManager manager;
    final AsoTaskInfo taskInfo;

    ContinueAsoTaskCallback(SDKManager instance, AsoTaskInfo asoTaskInfo) {
        this.manager = instance;
        this.taskInfo = asoTaskInfo;
    }

    @Override
    public void onConfirm() {
        // taskInfo is null when the locked task was not in the caller's list; confirming then does
        // nothing.
        if (taskInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", taskInfo);
            TaskRegistry.create("DEFAULT_TASK_ID_ASO_LIST",bundle)
                    .then(new AsoTaskLaunchTask())
                    .getTask().start();
        }
    }
}
