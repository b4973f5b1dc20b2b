/*
 * A timer job that posts false on the screenshot-show event; ScreenshotStateCallback turns that
 * into hiding each slot's screenshot image.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import java.util.TimerTask;

import com.yj.mcsdk.util.EventBus;

class HideScreenshotTask extends TimerTask {

    final CpaTaskDetailActivity activity;

    HideScreenshotTask(CpaTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getInstance().post("CPA_SCREENSHOT_SHOW", false);
    }
}
