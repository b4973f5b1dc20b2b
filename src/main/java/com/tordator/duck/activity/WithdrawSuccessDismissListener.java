/*
 * Dismisses the alert dialog it was created with when clicked; the activity itself stays open.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class WithdrawSuccessDismissListener implements View.OnClickListener {
    final WithdrawSuccessNeedExamineActivity activity;
    final AlertDialog dialog;

    WithdrawSuccessDismissListener(WithdrawSuccessNeedExamineActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
