/*
 * Button handler that only dismisses the given AlertDialog; the activity uses it for the confirm
 * button of the unbound-account dialog.
 */
package com.tordator.duck.convenient_withdraw;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConvenientWithdrawActivity activity;
    final AlertDialog dialog;

    DismissClickListener(ConvenientWithdrawActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
