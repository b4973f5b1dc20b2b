/*
 * Click handler that simulates a tap on the first tab so its own listener switches views, then
 * reports a tracking event under dd_lottery_v2.
 */
package com.tordator.duck.dd_lottery;

import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class MidPrizeClickListener implements View.OnClickListener {
    MidPrizeClickListener(DdLotteryActivity activity) {
        this.activity = activity;
    }

    final DdLotteryActivity activity;

    @Override
    public void onClick(View view) {
        activity.tab1.performClick();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "圈圈-去高中奖展示");
        EventReporter.report("dd_lottery_v2", params);
    }
}
