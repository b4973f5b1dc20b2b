/*
 * Click handler that only dismisses the given dialog and leaves the change-device activity and its
 * current view as they were.
 */
package com.tordator.duck.change_device;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ChangeDeviceActivity activity;
    final AlertDialog dialog;

    DismissDialogListener(ChangeDeviceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
