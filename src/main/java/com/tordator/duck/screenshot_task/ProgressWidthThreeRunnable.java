/*
 * Stretches the yellow progress bar to the right edge of the third step layout, the
 * full-completion width. It runs posted so that getRight() returns laid-out values.
 */
package com.tordator.duck.screenshot_task;

import android.view.ViewGroup;

class ProgressWidthThreeRunnable implements Runnable{
    final ScreenshotTaskProgress progress;
    final ViewGroup.LayoutParams params;

    ProgressWidthThreeRunnable(ScreenshotTaskProgress screenshotTaskProgress, ViewGroup.LayoutParams layoutParams) {
        progress = screenshotTaskProgress;
        params = layoutParams;
    }

    @Override
    public void run() {
        params.width = progress.step3Layout.getRight();
        progress.progressYellow.setLayoutParams(params);
    }
}
