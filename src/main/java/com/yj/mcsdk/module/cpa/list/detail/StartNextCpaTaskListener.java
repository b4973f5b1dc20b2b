/*
 * Confirm callback for the "next task" dialog. It finishes the current detail activity, then packs
 * the next CpaTaskInfoImpl under "data" and starts a task chain with CpaDetailLaunchTask, which
 * opens a new CpaTaskDetailActivity. That activity reads the same "data" key.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.os.Bundle;

import com.yj.mcsdk.dialog.CpaNoticeDialog;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;
import com.yj.mcsdk.module.cpa.list.launch.CpaDetailLaunchTask;
import com.yj.mcsdk.task.TaskRegistry;

class StartNextCpaTaskListener implements CpaNoticeDialog.ConfirmCallback {

    StartNextCpaTaskListener(AdLoadResultListener listener, CpaTaskInfoImpl info) {
        this.owner = listener;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        owner.owner.activity.finish();
        final Bundle data = new Bundle();
        data.putSerializable("data", info);
        // The task id "DEFAULT_TASK_ID_CPA_LIST" is passed to TaskRegistry.create together with
        // the data bundle.
        TaskRegistry.create("DEFAULT_TASK_ID_CPA_LIST", data).then(new CpaDetailLaunchTask()).build().start();
    }

    final AdLoadResultListener owner;
    final CpaTaskInfoImpl info;
}
