/*
 * Runnable that copies one DownloadTask's state onto the details activity's download button text
 * and progress bar, but only when that task is the download the presenter is tracking.
 */
package com.tordator.duck.activity;

import android.text.TextUtils;

import com.ff.common.dialog.DownloadTask;

class ProgressUpdater implements Runnable {//刷新进度
    final ScreenshotCPLTaskDetailsActivity activity;
    final DownloadTask task;

    ProgressUpdater(ScreenshotCPLTaskDetailsActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        String taskId = this.activity.presenter.getDownloadKey();
        // The key check stops progress from an unrelated download from overwriting this screen's
        // button; an empty key means nothing is tracked and nothing is updated.
        if (!TextUtils.isEmpty(taskId) && taskId
                .equals(this.task.getKey())) {
            // While downloading, the button shows the percentage, e.g. progress 42 becomes "42%";
            // otherwise it shows the finished text or the current state text.
            if (this.task.isDownloading()) {
                this.activity.downloadButton.setText(this.task.getProgress() + "%");
            } else if (this.task.isFinished()) {
                this.activity.downloadButton.setText(this.task.getFinishedText());
            } else {
                this.activity.downloadButton.setText(this.task.getStateText());
            }
            // The bar is updated in every branch, so it shows the final progress even after the
            // download has stopped.
            this.activity.downloadProgress.setProgress(this.task.getProgress());
        }
    }
}
