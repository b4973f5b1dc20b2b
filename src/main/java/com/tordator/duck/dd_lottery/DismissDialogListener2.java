/*
 * Click listener that only dismisses the given dialog; onClick does not use the stored activity.
 */
package com.tordator.duck.dd_lottery;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final DdLotteryActivity activity;
    final AlertDialog dialog;

    DismissDialogListener2(DdLotteryActivity act, AlertDialog d) {
        activity = act;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
