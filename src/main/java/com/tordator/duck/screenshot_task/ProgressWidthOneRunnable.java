/*
 * Sets the yellow progress bar width to the horizontal centre of arrow1, measured from arrow1's
 * parent's left edge. It runs posted, after layout, so positions are set. For example, left 200
 * and width 40 give 220.
 */
package com.tordator.duck.screenshot_task;

import android.view.ViewGroup;

class ProgressWidthOneRunnable implements Runnable{
    final ScreenshotTaskProgress progress;
    final ViewGroup.LayoutParams params;

    ProgressWidthOneRunnable(ScreenshotTaskProgress screenshotTaskProgress, ViewGroup.LayoutParams layoutParams) {
        progress = screenshotTaskProgress;
        params = layoutParams;
    }

    @Override
    public void run() {
        params.width = progress.arrow1.getLeft() + progress.arrow1.getWidth() / 2;
        progress.progressYellow.setLayoutParams(params);
    }
}
