/*
 * Confirm handler for a dialog: it starts CplTaskActivity from the given activity and then
 * dismisses the dialog.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class CplTaskConfirmListener implements View.OnClickListener {

    final Activity activity;
    final AlertDialog dialog;

    CplTaskConfirmListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CplTaskActivity.start(activity);
        // The dialog closes only after start() returns, so an exception thrown from start() leaves
        // the dialog open.
        dialog.dismiss();
    }
}
