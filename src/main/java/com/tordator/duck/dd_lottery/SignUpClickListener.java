/*
 * Dialog button handler that re-fires the engage button's click to sign up for the next round,
 * reports a dd_lottery_v2 event, then dismisses the dialog.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class SignUpClickListener implements View.OnClickListener {
    SignUpClickListener(DdLotteryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final DdLotteryActivity activity;
    final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        activity.engageBtn.performClick();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "报名下一场点击");
        EventReporter.report("dd_lottery_v2", params);
        dialog.dismiss();
    }
}
