/*
 * Dialog button listener that runs the regular lottery task click for the bean and then closes the
 * dialog.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.daily_sign.DailySignTaskBean;

class DailySignTaskClickListener implements View.OnClickListener {
    final DdLotteryActivity activity;
    final DailySignTaskBean bean;
    final TextView view;
    final AlertDialog dialog;

    DailySignTaskClickListener(DdLotteryActivity act, DailySignTaskBean model, TextView tv, AlertDialog dialog) {
        activity = act;
        bean = model;
        view = tv;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stored TextView is passed instead of the clicked view, and the result callback is
        // the no-op DailySignCallback.
        new DdLotteryTaskClickListener(activity, bean, new DailySignCallback(this)).onClick(view);
        dialog.dismiss();
    }
}
