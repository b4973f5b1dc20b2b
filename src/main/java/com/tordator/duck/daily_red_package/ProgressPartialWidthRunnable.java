/*
 * Sets the yellow bar width for two completed steps to layout1's right edge, plus arrow2's left
 * offset, plus half of arrow1's width. For example, 200 + 40 + 20/2 = 250 pixels.
 */
package com.tordator.duck.daily_red_package;

import android.view.ViewGroup;

class ProgressPartialWidthRunnable implements Runnable {
    final ProgressView progressView;
    final ViewGroup.LayoutParams layoutParams;

    ProgressPartialWidthRunnable(ProgressView progressView, ViewGroup.LayoutParams layoutParams) {
        this.progressView = progressView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        layoutParams.width = progressView.layout1.getRight() + progressView.arrow2.getLeft() + progressView.arrow1.getWidth()/2;
        progressView.progressYellow.setLayoutParams(layoutParams);
    }
}
