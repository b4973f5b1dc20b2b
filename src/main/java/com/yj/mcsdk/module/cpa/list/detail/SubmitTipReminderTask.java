/*
 * A timer job that shows a "please submit" toast when the task needs a screenshot or identity
 * info. In every case it then posts true, so the screenshot slots become visible.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import java.util.TimerTask;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class SubmitTipReminderTask extends TimerTask {

    final CpaTaskDetailActivity activity;

    SubmitTipReminderTask(CpaTaskDetailActivity activity) {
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
