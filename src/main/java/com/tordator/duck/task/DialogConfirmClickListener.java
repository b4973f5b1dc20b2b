/*
 * Handles the confirm button of a dialog: it closes the dialog, then cancels the download keyed by
 * the owner fragment's task.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.SimpleDialog;
import com.ff.common.dialog.DownloadManager;

class DialogConfirmClickListener implements View.OnClickListener {

    final PauseDownloadGuard owner;
    final SimpleDialog dialog;

    DialogConfirmClickListener(PauseDownloadGuard owner, SimpleDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it still closes if the cancel call below throws.
        dialog.dismiss();
        try {
            DownloadManager.getInstance().cancel(owner.fragment.downloadTask.key);
        } catch (Exception e) {
            ;
        }
    }
}
