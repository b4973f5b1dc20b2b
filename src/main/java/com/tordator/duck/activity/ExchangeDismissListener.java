/*
 * Click listener that only dismisses the alert dialog it was built with; onClick does not touch
 * the stored holder task.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class ExchangeDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AccountExceptionDialogTask holder;

    ExchangeDismissListener(AccountExceptionDialogTask holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
