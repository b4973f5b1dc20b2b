/*
 * Dialog button handler that selects the second tab through a simulated click, reports a
 * dd_lottery_v2 event, then dismisses the dialog.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class Jackpot88888ClickListener implements View.OnClickListener {
    Jackpot88888ClickListener(DdLotteryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final DdLotteryActivity activity;
    final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        activity.tab2.performClick();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "去抽88888金币大奖点击");
        EventReporter.report("dd_lottery_v2", params);
        // Dismissal comes last, after both the tab switch and the event report.
        dialog.dismiss();
    }
}
