/*
 * Action button handler for a novice gift row. Video-type gifts launch the top reward video ad
 * with a TaskRewardCallback that later refreshes the data; other gifts open the CPL task screen.
 */
package com.tordator.duck.section_middle;

import android.app.Activity;
import android.view.View;

import com.tordator.duck.activity.CplTaskActivity;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;

class RewardClickListener implements View.OnClickListener {
    final SectionMiddleActivity.NoviceGiftViewHolder owner;
    final NoviceRankGiftBean bean;

    RewardClickListener(SectionMiddleActivity.NoviceGiftViewHolder owner, NoviceRankGiftBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.isRewardVideoType()) {
            // This local bean shadows the field. this.bean still means the gift, while the local
            // is the video task passed on to the ad and the callback.
            DailySignTaskDetailBean bean = this.bean.getTopRewardVideoTask();
            GoldBoxTaskClickListener.launchAdTask((Activity) this.owner.actionBtn.getContext(), bean, new TaskRewardCallback(this, bean));
        } else {
            CplTaskActivity.start(this.owner.actionBtn.getContext());
        }
    }
}
