/*
 * EventBus callback for the task action. An underway task is resumed, a task below the minimum
 * screenshots shows 请先申请任务 (apply first), and any other case completes currentTask.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class TaskActionHandler implements EventBus.EventCallback {
    final CpaTaskController owner;

    TaskActionHandler(CpaTaskController cpaTaskController) {
        this.owner = cpaTaskController;
    }

    @Override
    public void onEvent(Object value) {
        // Non-String event values fail this cast with ClassCastException.
        handleAction((String) value);
    }

    public void handleAction(String key) {
        if (this.owner.taskInfo.isUnderway()) {
            this.owner.currentTask.resume();
        } else if (!this.owner.hasMinScreenshots()) {
            ToastHelper.getInstance().show("请先申请任务");
        } else {
            this.owner.currentTask.complete();
        }
    }
}
