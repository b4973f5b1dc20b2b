/*
 * Moves the screenshot task details guide forward: a click hands control to the activity's
 * showGuideStep5.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotTaskDetailsClickListener implements View.OnClickListener {
    final ScreenshotTaskDetailsActivity activity;

    ScreenshotTaskDetailsClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuideStep5();
    }
}
