/*
 * Click handler reached through a FeedbackCallback. It closes the holder's dialog, then has the
 * details activity's presenter reload the bundle for the current task id, passing false.
 */
package com.tordator.duck.activity;

import android.view.View;

class ScreenshotRefreshClickListener implements View.OnClickListener {
    final FeedbackCallback parent;

    ScreenshotRefreshClickListener(FeedbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.holder.dialog.dismiss();
        final ScreenshotTaskDetailsActivity activity = parent.holder.activity;
        activity.presenter.loadBundle(activity.getTaskIdExtra(), false);
    }
}
