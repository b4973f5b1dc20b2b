/*
 * Stretches the yellow progress bar to the right edge of the third step once all three steps are
 * complete. ProgressView posts it with a delay so layout3 has a position to read.
 */
package com.tordator.duck.daily_red_package;

import android.view.ViewGroup;

class ProgressFullWidthRunnable implements Runnable {
    final ProgressView progressView;
    final ViewGroup.LayoutParams layoutParams;

    ProgressFullWidthRunnable(ProgressView progressView, ViewGroup.LayoutParams layoutParams) {
        this.progressView = progressView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        layoutParams.width = progressView.layout3.getRight();
        progressView.progressYellow.setLayoutParams(layoutParams);
    }
}
