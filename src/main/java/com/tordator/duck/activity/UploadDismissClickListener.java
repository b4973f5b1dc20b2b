/*
 * Click listener that only dismisses the upload screen's AlertDialog, so nothing is submitted when
 * this path is taken.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

class UploadDismissClickListener implements View.OnClickListener {
    final UploadScreenshotActivity activity;
    final AlertDialog dialog;

    UploadDismissClickListener(UploadScreenshotActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
