/*
 * A timer job that shows a toast asking for submission when the task requires a screenshot or
 * identity. It then posts true on the screenshot-show event either way.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import java.util.TimerTask;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class SubmitTipTask extends TimerTask {

    final CpaTaskDetailActivity activity;

    SubmitTipTask(CpaTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.taskInfo.isSubmitScreenshot() || activity.taskInfo.isSubmitIdentity()) {
            ToastHelper.getInstance().show("请提交信息");
        }

        EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", true);
    }
}
