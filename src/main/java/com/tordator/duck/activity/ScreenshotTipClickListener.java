/*
 * Click handler for a reward step row that shows a long toast telling the user to play as required
 * to claim that step's reward.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.ToastUtils;

class ScreenshotTipClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity.RewardViewHolder step;

    ScreenshotTipClickListener(ScreenshotCPLTaskDetailsActivity.RewardViewHolder rewardViewHolder) {
        this.step = rewardViewHolder;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showLong("按要求试玩即可领取该步骤奖励~~ ");
    }
}
