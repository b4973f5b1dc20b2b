/*
 * Dialog button handler that opens the gold box screen, dismisses the dialog, and reports a click
 * event under the dd_lottery_v2 key.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;
import com.tordator.duck.gold_box.GoldBoxActivity;

import java.util.HashMap;

class GoldBoxClickListener implements View.OnClickListener {
    GoldBoxClickListener(DdLotteryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final DdLotteryActivity activity;
    final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        // The gold box activity is started before the dialog is dismissed and before the event is
        // sent.
        GoldBoxActivity.start(activity);
        dialog.dismiss();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "完成鲸彩乐，奖您456金币-点击");
        EventReporter.report("dd_lottery_v2", params);
    }
}
