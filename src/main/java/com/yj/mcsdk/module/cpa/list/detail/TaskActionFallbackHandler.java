/*
 * EventBus callback for the task action. An underway task resumes; without the minimum screenshots
 * the user is told to apply first (请先申请任务); otherwise the current task completes.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class TaskActionFallbackHandler implements EventBus.EventCallback {
    final CpaTaskController owner;

    TaskActionFallbackHandler(CpaTaskController cpaTaskController) {
        this.owner = cpaTaskController;
    }

    @Override
    public void onEvent(Object value) {
        // The event value must be a String or the cast throws ClassCastException.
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
