/*
 * On a tap, shows loading and reports the bubble's task; ClickTaskResponseHandler reads the
 * activity from this listener to show the reward.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.support.LoadingHelper;

class TaskClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bean;

    TaskClickListener(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        LoadingHelper.show(activity);
        GoldBoxRequests.requestReport(bean.taskInfo.task_id, new ClickTaskResponseHandler(this));
    }
}
