/*
 * Runs after a screenshot list is shown, and only while the screenshot guide step is not done,
 * posting scroll and guide work to the host handler.
 */
package com.tordator.duck.task;

import com.ff.common.DebugLogger;
import com.ff.common.host.HostHolder;
import com.tordator.duck.guide.PrefGuideStatus;

class ScreenshotRefreshRunnable implements Runnable {

    final ScreenshotTaskFragment fragment;

    ScreenshotRefreshRunnable(ScreenshotTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PrefGuideStatus guideStatus = new PrefGuideStatus();
        if (!guideStatus.isScreenshotTaskDone()) {
            try {
                // Scroll-to-top is posted at once unless sort mode is 4. The task guide is posted
                // 500 ms later, so the scroll comes first.
                if (fragment.sortMode != 4) {
                    HostHolder.getHost().getHandler().postDelayed(new ScrollToTopRunnable(this), 0);
                }
                HostHolder.getHost().getHandler().postDelayed(new ShowScreenshotTaskRunnable(this), 500);
            } catch (Exception e) {
                DebugLogger.logError(e);
            }
        }
    }


}
