/*
 * Handles a click by closing the given dialog and then finishing the upload activity, so one tap
 * leaves both the dialog and the screen.
 */
package com.tordator.duck.upload_id_card;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final UploadIDCardActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(UploadIDCardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
