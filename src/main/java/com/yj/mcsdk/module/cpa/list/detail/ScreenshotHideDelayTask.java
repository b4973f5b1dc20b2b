/*
 * TimerTask that, when fired, posts CPA_SCREENSHOT_SHOW with false on the shared EventBus, asking
 * subscribers to hide the screenshot view.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import java.util.TimerTask;

import com.yj.mcsdk.util.EventBus;

class ScreenshotHideDelayTask extends TimerTask {
    final CpaTaskDetailActivity activity;

    ScreenshotHideDelayTask(CpaTaskDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", Boolean.valueOf(false));
    }
}
