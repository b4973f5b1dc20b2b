/*
 * Shows a RewardDialog with fixed surprise-packet text, an 18.80 reward and a balance of 18.8,
 * with no server call. Its confirm button runs ToggleHintClickListener.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class SurprisePacketClickListener implements View.OnClickListener {
    final SectionMiddleActivity activity;

    SurprisePacketClickListener(SectionMiddleActivity sectionMiddleActivity) {
        this.activity = sectionMiddleActivity;
    }

    @Override
    public void onClick(View view) {
        RewardDialog rewardTips = new RewardDialog(view.getContext());
        rewardTips.setTypeText("惊喜红包");
        rewardTips.setRewardText("18.80元");
        rewardTips.setBalance(18.8f);
        rewardTips.bindCountDown(activity.taskManager);
        rewardTips.setConfirmListener(new ToggleHintClickListener(this));
        rewardTips.show();
    }
}
