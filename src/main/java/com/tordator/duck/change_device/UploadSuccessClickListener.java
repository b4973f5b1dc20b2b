/*
 * Closes the upload-success dialog and then finishes the activity, so confirming leaves the
 * change-device screen.
 */
package com.tordator.duck.change_device;

import android.app.AlertDialog;
import android.view.View;

class UploadSuccessClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final ChangeDeviceActivity activity;

    UploadSuccessClickListener(ChangeDeviceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
