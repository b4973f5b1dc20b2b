/*
 * Event callback that opens its String payload as a URL after starting the current task when
 * underway, or after completing it when the minimum screenshots exist; otherwise it asks the user
 * to apply first.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class CpaInputCallback implements EventBus.EventCallback {

    final CpaTaskController detail;

    CpaInputCallback(CpaTaskController ss) {
        this.detail = ss;
    }

    @Override
    public void onEvent(Object object) {
        // A payload that is not a String fails this cast with ClassCastException.
        handleInput((String) object);
    }

    public void handleInput(String s) {
        if(detail.taskInfo.isUnderway()) {
            detail.currentTask.start();
            detail.openUrl(s);
        } else {
            if (detail.hasMinScreenshots()) {
                detail.currentTask.complete();

                detail.openUrl(s);
                return;
            } else {
                ToastHelper.getInstance().show("请先申请任务");
                return;
            }
        }
    }
}
