/*
 * Hides the partly transparent guide overlay on the task details screen when the user taps the
 * bound view.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotTaskDetailsHideListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;

    ScreenshotTaskDetailsHideListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.partTransparentLayout.setVisibility(View.GONE);
    }
}
