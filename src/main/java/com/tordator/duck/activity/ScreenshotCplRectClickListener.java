/*
 * Click handler bound to one rectangle. A tap passes the stored RectF to the activity's
 * showRewardGuide.
 */
package com.tordator.duck.activity;

import android.graphics.RectF;
import android.view.View;

class ScreenshotCplRectClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final RectF rect;
    ScreenshotCplRectClickListener(ScreenshotCPLTaskDetailsActivity activity, RectF rect) {
        this.activity = activity;
        this.rect = rect;
    }

    @Override
    public void onClick(View v) {
        activity.showRewardGuide(rect);
    }
}
