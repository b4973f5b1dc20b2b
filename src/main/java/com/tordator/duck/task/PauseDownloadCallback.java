/*
 * Intercepts a click while the owner's download is in progress: it reports a pause event, shows a
 * cancelable dialog and returns true to mark the click consumed. In every other case, including
 * any exception, it returns false.
 */
package com.tordator.duck.task;

import com.ff.common.SimpleDialog;
import com.ff.common.http.EventReporter;
import com.tordator.duck.hook.ClickInterceptor;

class PauseDownloadCallback implements ClickInterceptor {
    final TaskItemFragment owner;

    PauseDownloadCallback(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean call() {
        try {
            if (this.owner.downloadTask.isDownloading()) {
                EventReporter.report("question_task_activity_pause_download", null);

                final SimpleDialog dialog = new SimpleDialog(this.owner.getActivity());
                dialog.setSubTitle("\u6682\u505c\u4e0b\u8f7d\u5c06\u65e0\u6cd5\u83b7\u5f97\u4efb\u52a1\u5956\u52b1");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The buttons are crossed on purpose: the cancel-side button gets
                // ConfirmPauseClickListener, which cancels the download, while the confirm-side
                // button only closes the dialog and keeps the download going.
                dialog.setCancelButton("", new ConfirmPauseClickListener(this, dialog));
                dialog.setConfirmButton("", new CancelPauseClickListener(this, dialog));
                dialog.show();
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }
}
