/*
 * When the notice dialog is cancelled, marks the detail activity's task as submitted, shows a
 * waiting dialog and runs a release chain (TaskReleaseAction, then ClearRefreshCacheAction) for
 * the task id. TaskCompleteListener later dismisses that dialog and closes the activity.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.dialog.WaitingDialog;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.module.aso.list.detail.task.ClearRefreshCacheAction;
import com.yj.mcsdk.module.aso.list.detail.task.TaskReleaseAction;

class CancelDetailListener implements NoticeDialog.CancelCallback {
    final AsoTaskDetailActivity activity;
    CancelDetailListener(AsoTaskDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        activity.taskSubmitted = true;
        // The dialog is stored on the activity so TaskCompleteListener can dismiss it when the
        // chain ends.
        activity.progressDialog = WaitingDialog.builder(activity);
        activity.progressDialog.show();

        Task task = TaskRegistry
                .create("DEFAULT_TASK_RELEASE", String.valueOf(activity.taskInfo.getId()))
                .add(new TaskReleaseAction())
                .add(new ClearRefreshCacheAction())
                .build();
        task.addListener(new TaskCompleteListener(CancelDetailListener.this));
        task.start();
    }
}
