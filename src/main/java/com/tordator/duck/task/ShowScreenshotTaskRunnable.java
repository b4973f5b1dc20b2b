/*
 * Asks the holder fragment's host, cast to ScreenshotTaskActivity, to show its guide. Any
 * exception from the cast or the call is swallowed, so the run just ends.
 */
package com.tordator.duck.task;

import com.tordator.duck.activity.ScreenshotTaskActivity;

final class ShowScreenshotTaskRunnable implements Runnable {
    final ScreenshotRefreshRunnable holder;

    ShowScreenshotTaskRunnable(ScreenshotRefreshRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            ((ScreenshotTaskActivity) holder.fragment.getActivity()).showGuide();
        } catch (Exception e) {
            // the activity may be gone or not a ScreenshotTaskActivity
        }
    }
}
