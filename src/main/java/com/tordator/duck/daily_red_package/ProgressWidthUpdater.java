/*
 * Sizes the yellow progress fill so that it ends at the centre of the first arrow.
 */
package com.tordator.duck.daily_red_package;

import android.view.ViewGroup;

class ProgressWidthUpdater implements Runnable {

    final ProgressView progressView;
    final ViewGroup.LayoutParams layoutParams;

    ProgressWidthUpdater(ProgressView progressView, ViewGroup.LayoutParams layoutParams) {
        this.progressView = progressView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        // The width is arrow1's left edge plus half its width. For example, left 100 px and width
        // 40 px give 120 px.
        layoutParams.width = progressView.arrow1.getLeft() + progressView.arrow1.getWidth() / 2;
        progressView.progressYellow.setLayoutParams(layoutParams);
    }
}
