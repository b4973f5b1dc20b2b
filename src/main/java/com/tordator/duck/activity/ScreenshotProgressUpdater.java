/*
 * Runnable that copies one download task's state onto the screenshot task screen's button and
 * progress bar. It acts only when the presenter's package name is non-empty and equals the task's
 * package, so updates for other downloads leave the screen unchanged.
 */
package com.tordator.duck.activity;

import android.text.TextUtils;

import com.ff.common.dialog.DownloadTask;

class ScreenshotProgressUpdater implements Runnable {
    final ScreenshotTaskDetailsActivity activity;
    final DownloadTask task;

    ScreenshotProgressUpdater(ScreenshotTaskDetailsActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public void run() {
        String appId = activity.presenter.getPackageName();
        if (!TextUtils.isEmpty(appId)) {
            if (appId.equals(task.getPackageName())) {
                // While downloading, the button shows the percentage. When finished, the screen
                // advances to guide step 1 and shows the finished label. Any other state shows the
                // task's status text. The bar follows the progress in all three cases.
                if (task.isDownloading()) {
                    activity.downloadButton.setText(task.getProgress() + "%");
                } else if (task.isFinished()) {
                    activity.showGuideStep1();
                    activity.downloadButton.setText(task.getFinishedText());
                } else {
                    activity.downloadButton.setText(task.getStatusText());
                }
                activity.downloadProgressBar.setProgress(task.getProgress());
            }
        }
    }
}
