/*
 * Event callback that reacts to a String payload by task state: while underway it completes the
 * current task and opens the payload as a URL. Otherwise screenshotCount decides: exactly 2 opens
 * the URL and then starts the task, more than 2 completes the task without opening the URL, and
 * anything lower shows an apply-first toast.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class CpaInputGuardCallback implements EventBus.EventCallback {

    final CpaTaskController detail;
    int counter;

    CpaInputGuardCallback(CpaTaskController ss) {
        this.detail = ss;
        counter = 0;
    }

    @Override
    public void onEvent(Object object) {
        handleInput((String) object);
    }

    public void handleInput(String s) {
        if(detail.taskInfo.isUnderway()) {
            detail.currentTask.complete();

            detail.openUrl(s);
        } else {
            if (detail.screenshotCount == 2) {
                detail.openUrl(s);
                detail.currentTask.start();
                return;
            }

            if (detail.screenshotCount > 2) {
                detail.currentTask.complete();
                return;
            }
            ToastHelper.getInstance().show("请先申请任务");
            return;
        }
    }
}
