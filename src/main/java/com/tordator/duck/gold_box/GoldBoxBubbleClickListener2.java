/*
 * Click handler for a bubble that shows a loading indicator, then reports the bubble's task id and
 * hands the reply to GoldBoxTaskReportCallback, which passes the parsed result to the activity.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.support.LoadingHelper;

class GoldBoxBubbleClickListener2 implements View.OnClickListener {

    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bean;

    GoldBoxBubbleClickListener2(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LoadingHelper.show(activity);
        GoldBoxRequests.requestReport(bean.taskInfo.task_id, new GoldBoxTaskReportCallback(this));
    }
}
