/*
 * Cancel action of the ASO conflict dialog. It starts a DEFAULT_TASK_RELEASE task whose input is a
 * locked task id as a string, running TaskReleaseAction and then ClearRefreshCacheAction.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.detail.task.ClearRefreshCacheAction;
import com.yj.mcsdk.module.aso.list.detail.task.TaskReleaseAction;
import com.yj.mcsdk.task.TaskRegistry;

class ReleaseAsoTaskListener implements NoticeDialog.CancelCallback {
    final SDKManager manager;
    final AsoTaskInfo taskInfo;//要放弃的任务

    ReleaseAsoTaskListener(SDKManager manager, AsoTaskInfo taskInfo) {
        this.manager = manager;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onCancel() {
        // The id comes from the tapped task's getLockedTaskId, which names the other task; e.g.
        // tapped task 7 locked to 3 sends "3".
        TaskRegistry.create("DEFAULT_TASK_RELEASE",String.valueOf(taskInfo.getLockedTaskId()))
                .then(new TaskReleaseAction())
                .then(new ClearRefreshCacheAction())
                .getTask().start();
    }
}
