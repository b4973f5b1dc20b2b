/*
 * Click listener that only forwards the tap to the task details activity, which then shows step
 * four of its guide.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotTaskClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;

    ScreenshotTaskClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showGuideStep4();
    }
}
