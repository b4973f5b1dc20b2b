/*
 * Click listener that only dismisses its dialog and leaves the withdraw success activity running
 * underneath it.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    final WithdrawSuccessActivity activity;
    final AlertDialog dialog;

    DismissClickListener3(WithdrawSuccessActivity activity, AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
