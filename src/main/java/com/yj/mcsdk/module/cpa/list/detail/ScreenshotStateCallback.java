/*
 * Routes the screenshot-show event to one slot: true shows its screenshot image and false hides
 * it. The payload must be a Boolean; a null payload throws when it is unboxed.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import com.yj.mcsdk.util.EventBus;

class ScreenshotStateCallback implements EventBus.EventCallback {

    final CpaTaskDetailActivity activity;

    final ScreenshotItemView screenshotView;

    ScreenshotStateCallback(CpaTaskDetailActivity activity, ScreenshotItemView screenshotView) {
        this.activity = activity;
        this.screenshotView = screenshotView;
    }

    @Override
    public void onEvent(Object data) {
        Boolean displayScreenshot = (Boolean) data;
        dispatchState(displayScreenshot);
    }

    public void dispatchState(Boolean displayScreenshot) {
        if (displayScreenshot) {
            screenshotView.showScreenshot();
        } else {
            screenshotView.hideScreenshot();
        }
    }
}
