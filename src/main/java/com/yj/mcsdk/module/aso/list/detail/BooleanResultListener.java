/*
 * Reacts to a boolean event-bus event by asking the screenshot item view to show its screenshot
 * when the value is true; false is ignored.
 */
package com.yj.mcsdk.module.aso.list.detail;

import com.yj.mcsdk.util.EventBus;

class BooleanResultListener implements EventBus.EventCallback<Boolean> {
    final AsoTaskDetailActivity activity;
    final ScreenshotItemView presenter;
    BooleanResultListener(AsoTaskDetailActivity activity, ScreenshotItemView presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
    @Override
    public void onEvent(Boolean result) {
        if (result) {
            presenter.showScreenshot();
        }
    }
}
