/*
 * Sizes the yellow progress bar so its right edge reaches the horizontal center of arrow1. It
 * reads arrow1's layout position, so it must run after arrow1 has been laid out.
 */
package com.tordator.duck.upload_id_card;

import android.view.ViewGroup;

class ProgressWidthRunnable implements Runnable {
    final UploadIDCardProgress progress;
    final ViewGroup.LayoutParams params;

    ProgressWidthRunnable(UploadIDCardProgress progress, ViewGroup.LayoutParams params) {
        this.progress = progress;
        this.params = params;
    }

    @Override
    public void run() {
        // Example: arrow1 at left 100 with width 40 gives a bar width of 100 + 20 = 120.
        params.width = progress.arrow1.getLeft() + progress.arrow1.getWidth() / 2;
        progress.yellowProgress.setLayoutParams(params);
    }
}
