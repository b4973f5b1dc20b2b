/*
 * Dismisses the result dialog and then finishes the withdraw activity, which it reaches through
 * ResultDialogCallback, DrawCallback and DrawClickListener.
 */
package com.tordator.duck.withdraw_lottery;

import android.app.AlertDialog;
import android.view.View;

class ResultDialogClickListener implements View.OnClickListener {
    public void onClick(View view) {
        dialog.dismiss();
        owner.parent.owner.activity.finish();
    }

    final ResultDialogCallback owner;
    final AlertDialog dialog;

    ResultDialogClickListener(ResultDialogCallback resultdialogcallback, AlertDialog alertdialog) {
        owner = resultdialogcallback;
        dialog = alertdialog;
    }
}
