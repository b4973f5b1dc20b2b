/*
 * Click handler that opens the gold box screen from the lottery activity and reports a tracking
 * event; unlike GoldBoxClickListener, it has no dialog to dismiss.
 */
package com.tordator.duck.dd_lottery;

import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.gold_box.GoldBoxActivity;

import java.util.HashMap;

class SmallBoxClickListener implements View.OnClickListener {
    SmallBoxClickListener(DdLotteryActivity activity) {
        this.activity = activity;
    }

    final DdLotteryActivity activity;

    @Override
    public void onClick(View view) {
        GoldBoxActivity.start(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "圈圈-去小鲸库点击");
        EventReporter.report("dd_lottery_v2", params);
    }
}
