/*
 * Sets the yellow bar width for the second stage. The width is step1's right edge plus arrow2's
 * left offset plus half of arrow1's width. For example, 300 + 150 + 40/2 gives 470.
 */
package com.tordator.duck.screenshot_task;

import android.view.ViewGroup;

class ProgressWidthTwoRunnable implements Runnable{
    final ScreenshotTaskProgress progress;
    final ViewGroup.LayoutParams params;

    ProgressWidthTwoRunnable(ScreenshotTaskProgress screenshotTaskProgress, ViewGroup.LayoutParams layoutParams) {
        progress = screenshotTaskProgress;
        params = layoutParams;
    }

    @Override
    public void run() {
        params.width = progress.step1Layout.getRight()
                + progress.arrow2.getLeft()
                + progress.arrow1.getWidth() / 2;
        progress.progressYellow.setLayoutParams(params);
    }
}
