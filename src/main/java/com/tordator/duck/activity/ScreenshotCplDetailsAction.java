/*
 * Rx zero-argument action that shows ScreenshotCPLTaskDetailsActivity's fetching dialog each time
 * it is called.
 */
package com.tordator.duck.activity;

import rx.functions.Action0;

class ScreenshotCplDetailsAction implements Action0 {
    final ScreenshotCPLTaskDetailsActivity activity;

    ScreenshotCplDetailsAction(ScreenshotCPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showFetchingDialog();
    }
}
