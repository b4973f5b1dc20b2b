/*
 * Click listener for a dialog button. It triggers the activity's engage button, reports a
 * "dd_lottery_v2" event tagged with a type value, then dismisses the dialog.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.http.EventReporter;

import java.util.HashMap;

class ReportAndDismissListener implements View.OnClickListener {
    final DdLotteryActivity activity;
    final AlertDialog dialog;

    ReportAndDismissListener(DdLotteryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // performClick runs whatever listener the engage button has, so signing up follows the
        // same path as tapping that button.
        activity.engageBtn.performClick();

        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("type", "报名下一场点击");
        EventReporter.report("dd_lottery_v2", eventValues);

        dialog.dismiss();
    }
}
