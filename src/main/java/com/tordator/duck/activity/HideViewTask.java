/*
 * Runnable that sets ScreenshotCPLTaskDetailsActivity's feedBackHint to GONE, so the hint also
 * stops taking layout space.
 */
package com.tordator.duck.activity;

import android.view.View;

class HideViewTask implements Runnable {
    final ScreenshotCPLTaskDetailsActivity activity;

    HideViewTask(ScreenshotCPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.feedBackHint.setVisibility(View.GONE);
    }
}
