/*
 * Cancel action of the CPA conflict dialog. It starts a DEFAULT_TASK_RELEASE task whose input is a
 * locked task id as a string, running LoggingStringTask and then ClearRefreshCacheAction.
 */
package com.zaltavia.sdk;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.module.aso.list.detail.task.ClearRefreshCacheAction;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.task.LoggingStringTask;
import com.yj.mcsdk.task.TaskRegistry;

class ReleaseCpaTaskListener implements NoticeDialog.CancelCallback {
    final SDKManager manager;
    final CpaTaskInfo taskInfo;//要放弃的任务

    ReleaseCpaTaskListener(SDKManager manager, CpaTaskInfo taskInfo) {
        this.manager = manager;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onCancel() {
        // The id comes from the tapped task's getLockedTaskId, which names the other task; e.g.
        // tapped task 7 locked to 3 sends "3".
        TaskRegistry.create("DEFAULT_TASK_RELEASE",String.valueOf(taskInfo.getLockedTaskId()))
                .then(new LoggingStringTask())
                .then(new ClearRefreshCacheAction())
                .getTask().start();
    }
}
