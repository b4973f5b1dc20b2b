/*
 * Continues after a successful exchange submit. With no reward ad in the result, it opens the
 * result screen for the order and finishes the detail screen. Otherwise it asks the activity to
 * play the ad, and ExchangeResultCallback does the same navigation when the ad ends.
 */
package com.tordator.duck.shop;

import android.view.View;

import com.tordator.duck.daily_sign.DailySignTaskDetailBean;

class SubmitResultClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final CommoditySubmitResultBean result;
    SubmitResultClickListener(CommodityDetailActivity activity, CommoditySubmitResultBean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        DailySignTaskDetailBean rewardAd = this.result.reward_video_bean;
        // Returns after finishing, so no ad is started for a result that has none.
        if (rewardAd == null) {
            CommodityExchangeResultActivity.start(activity, result.order_id);
            activity.finish();
            return;
        }
        activity.watchAdToExchange(activity, rewardAd, new ExchangeResultCallback(this));
    }
}
