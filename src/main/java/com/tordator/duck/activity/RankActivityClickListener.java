/*
 * Click handler on the CPL task details screen: if the reward has a rank activity it opens
 * url_rank_activity in MyWebview with the "normaltype" mode, otherwise it opens
 * SectionMiddleActivity.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.tordator.duck.cpl.CplRewardBean;
import com.tordator.duck.section_middle.SectionMiddleActivity;

class RankActivityClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final CplRewardBean reward;

    RankActivityClickListener(ScreenshotCPLTaskDetailsActivity activity, CplRewardBean reward) {
        this.activity = activity;
        this.reward = reward;
    }

    @Override
    public void onClick(View v) {
        if (reward.haveRankActivity()) {
            activity.startActivity(MyWebview.createIntent(activity, reward.url_rank_activity, "normaltype"));
        } else {
            SectionMiddleActivity.start(activity);
        }
    }
}
