/*
 * On confirm, closes the current activity and starts a task under DEFAULT_TASK_ID_ASO_LIST,
 * passing the chosen task info to an AsoTaskLaunchTask handler.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.os.Bundle;

import com.yj.mcsdk.dialog.AsoNoticeDialog;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.aso.list.launch.AsoTaskLaunchTask;
import com.yj.mcsdk.task.TaskRegistry;

class ListTaskLaunchCallback implements AsoNoticeDialog.ConfirmCallback {
    final AsoAdLoadListener page;

    final AsoTaskInfoImpl taskInfo;

    ListTaskLaunchCallback(AsoAdLoadListener page, AsoTaskInfoImpl taskInfo) {
        this.page = page;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onConfirm() {
        this.page.owner.activity.finish();
        Bundle bundle = new Bundle();
        // putSerializable needs the task info to be Serializable; the key "data" is also the one
        // the screenshot example viewer flow uses.
        bundle.putSerializable("data", this.taskInfo);
        TaskRegistry.create("DEFAULT_TASK_ID_ASO_LIST", bundle).setHandler(new AsoTaskLaunchTask()).build().start();
    }
}
