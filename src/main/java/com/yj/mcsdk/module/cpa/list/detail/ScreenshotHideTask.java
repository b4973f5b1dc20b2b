/*
 * TimerTask that posts CPA_SCREENSHOT_SHOW with false on the shared EventBus when it runs, so
 * subscribers hide the screenshot view.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import java.util.TimerTask;

import com.yj.mcsdk.util.EventBus;

class ScreenshotHideTask extends TimerTask {
    final CpaTaskDetailActivity activity;

    ScreenshotHideTask(CpaTaskDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", Boolean.valueOf(false));
    }
}
