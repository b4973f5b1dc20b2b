/*
 * On a tap of a gold-box bubble, shows the loading indicator and reports the bubble's task id;
 * BubbleClickResponseHandler then shows the reward.
 */
package com.tordator.duck.gold_box;

import android.view.View;

import com.ff.common.support.LoadingHelper;

class BubbleClickListener implements View.OnClickListener {
    final GoldBoxActivity activity;
    final GoldBoxBubbleBean bean;

    BubbleClickListener(GoldBoxActivity activity, GoldBoxBubbleBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        LoadingHelper.show(activity);
        // Passing this lets the handler reach the activity.
        GoldBoxRequests.requestReport(bean.taskInfo.task_id, new BubbleClickResponseHandler(this));
    }
}
