/*
 * Click listener that dismisses the AlertDialog passed to its constructor, so a button inside that
 * dialog can close it.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final DdLotteryActivity activity;
    final AlertDialog dialog;

    CloseDialogListener(DdLotteryActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
