/*
 * Click handler for the first bubble slot that asks the activity's presenter to water the tree,
 * passing bubble1Layout and the bubble bean's task id.
 */
package com.tordator.duck.gold_tree;

import android.view.View;

import com.tordator.duck.gold_box.GoldBoxBubbleBean;

class BubbleSlot1ClickListener implements View.OnClickListener {

    final GoldTreeActivity activity;

    final GoldBoxBubbleBean bubbleBean;

    BubbleSlot1ClickListener(GoldTreeActivity activity, GoldBoxBubbleBean bubbleBean) {
        this.activity = activity;
        this.bubbleBean = bubbleBean;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.waterTree(activity.bubble1Layout, bubbleBean.taskInfo.task_id);
    }
}
