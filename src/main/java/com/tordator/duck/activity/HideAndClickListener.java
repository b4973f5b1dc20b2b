/*
 * On tap, hides the activity's partly transparent overlay and then fires the download button's own
 * click handler, so the task starts as if that button were pressed.
 */
package com.tordator.duck.activity;

import android.view.View;

class HideAndClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;

    HideAndClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.partTransparentLayout.setVisibility(View.GONE);
        activity.downloadButton.performClick();
    }
}
