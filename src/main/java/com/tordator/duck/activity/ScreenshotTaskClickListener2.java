/*
 * Dismisses the guide overlay and records, through PrefGuideStatus, that the screenshot task guide
 * has been completed.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.guide.PrefGuideStatus;

class ScreenshotTaskClickListener2 implements View.OnClickListener {
    final ScreenshotTaskActivity activity;

    ScreenshotTaskClickListener2(ScreenshotTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.transparentLayout.setVisibility(View.GONE);
        // A fresh PrefGuideStatus is made on each click.
        PrefGuideStatus status = new PrefGuideStatus();
        status.markScreenshotTaskDone();
    }
}
