/*
 * Click handler for a gold box bubble. It shows a loading indicator on the activity and requests a
 * report for the bubble's task id. GoldBoxBubbleReportHandler then turns the answer into a reward
 * display.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.support.LoadingHelper;

class GoldBoxBubbleClickListener implements View.OnClickListener {

    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bubble;

    GoldBoxBubbleClickListener(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
        this.activity = activity;
        bubble = bean;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.show(activity);
        GoldBoxRequests.requestReport(bubble.taskInfo.task_id, new GoldBoxBubbleReportHandler(this));
    }
}
