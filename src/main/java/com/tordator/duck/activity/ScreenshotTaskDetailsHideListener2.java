/*
 * A second tap target on the task details screen that also hides the partly transparent guide
 * overlay.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotTaskDetailsHideListener2 implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;

    ScreenshotTaskDetailsHideListener2(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.partTransparentLayout.setVisibility(View.GONE);
    }
}
