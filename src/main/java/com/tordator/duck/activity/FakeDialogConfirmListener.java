/*
 * Confirm button handler that dismisses the auto-start dialog and then finishes
 * FakeDialogActivity, so the host screen closes with the dialog.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class FakeDialogConfirmListener implements View.OnClickListener {
    final FakeDialogActivity activity;
    final AlertDialog dialog;

    FakeDialogConfirmListener(FakeDialogActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
