/*
 * TimerTask that shows a 请提交信息 (please submit information) toast and then posts
 * CPA_SCREENSHOT_SHOW with true on the shared EventBus, so subscribers show the screenshot view.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import java.util.TimerTask;

import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.ToastHelper;

class ScreenshotShowTask extends TimerTask {
    final CpaTaskDetailActivity activity;

    ScreenshotShowTask(CpaTaskDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().show("请提交信息");
        EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", Boolean.valueOf(true));
    }
}
