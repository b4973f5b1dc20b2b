/*
 * Closes the pause-download dialog, then cancels the owning fragment's download through
 * DownloadManager using its task id. PauseDownloadCallback places it on the dialog's cancel
 * button. Any exception from the lookup or the cancel call is ignored.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.SimpleDialog;
import com.ff.common.dialog.DownloadManager;

class ConfirmPauseClickListener implements View.OnClickListener {
    final PauseDownloadCallback holder;
    final SimpleDialog dialog;

    ConfirmPauseClickListener(PauseDownloadCallback callback, SimpleDialog dialog) {
        this.holder = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            DownloadManager.getInstance().cancel(this.holder.owner.downloadTask.taskId);
        } catch (Exception ex) {

        }
    }
}
