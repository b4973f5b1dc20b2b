/*
 * Click handler bound to one rank entry: a click opens the full rank dialog for the
 * ScreenshotTaskCplRankBean captured when the listener was created.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.model.ScreenshotTaskCplRankBean;

class ScreenshotRankClickListener implements View.OnClickListener{

    final ScreenshotCPLTaskDetailsActivity activity;
    final ScreenshotTaskCplRankBean bean;

    ScreenshotRankClickListener(ScreenshotCPLTaskDetailsActivity activity, ScreenshotTaskCplRankBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.showFullRankDialog(bean);
    }
}
