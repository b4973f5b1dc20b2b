/*
 * Handler for a task row in a dialog. It builds a DdLotteryTaskClickListener for the task with a
 * ReportResultCallback, forwards the click using the stored TextView rather than the clicked view,
 * then dismisses the dialog.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.tordator.duck.daily_sign.DailySignTaskBean;

class TaskClickListener implements View.OnClickListener {
    TaskClickListener(DdLotteryActivity activity, DailySignTaskBean bean, TextView view, AlertDialog dialog) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
        this.dialog = dialog;
    }

    final DdLotteryActivity activity;
    final DailySignTaskBean bean;
    final TextView view;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // A new listener is built on each click, so no state carries over between taps.
        DdLotteryTaskClickListener listener = new DdLotteryTaskClickListener(this.activity, bean, new ReportResultCallback(this));
        listener.onClick(view);
        // The dialog is dismissed after the task listener has handled the click.
        dialog.dismiss();
    }
}
