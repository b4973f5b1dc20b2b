/*
 * Click handler that switches the lottery screen to its second tab by simulating a tap, then
 * reports a tracking event.
 */
package com.tordator.duck.dd_lottery;

import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class HighPrizeClickListener implements View.OnClickListener {
    HighPrizeClickListener(DdLotteryActivity activity) {
        this.activity = activity;
    }
    final DdLotteryActivity activity;
    @Override
    public void onClick(View view) {
        // performClick runs tab2's own click listener, so the tab-switch logic lives in one place.
        activity.tab2.performClick();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "圈圈-去高奖金点击");
        EventReporter.report("dd_lottery_v2", params);
    }
}
