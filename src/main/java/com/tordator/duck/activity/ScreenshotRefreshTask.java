/*
 * Runnable that calls the details activity's showGuide, so that step can be posted and run later.
 */
package com.tordator.duck.activity;

class ScreenshotRefreshTask implements Runnable {
    final ScreenshotCPLTaskDetailsActivity activity;

    ScreenshotRefreshTask(ScreenshotCPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showGuide();
    }
}
