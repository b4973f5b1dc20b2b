/*
 * Click handler that opens the CPL feedback screen for the task id held by the details activity.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.cpl.CplFeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {

    final ScreenshotCPLTaskDetailsActivity activity;

    FeedbackClickListener(ScreenshotCPLTaskDetailsActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        CplFeedbackActivity.startFeedback(this.activity, this.activity.getTaskIdExtra());
    }
}
