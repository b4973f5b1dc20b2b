/*
 * Refreshes a subtask layout's download button and progress bar from a DownloadTask. It does so
 * only when the given task id is non-empty and still equals the task's current id, so an update
 * for a task the layout no longer tracks is dropped.
 */
package com.tordator.duck.customerview;

import android.text.TextUtils;

import com.ff.common.dialog.DownloadTask;

class TaskProgressRunnable implements Runnable {
    final ScreenshotGameSubtaskItemLayout layout;
    final String taskId;
    final DownloadTask task;

    TaskProgressRunnable(ScreenshotGameSubtaskItemLayout layout, String taskId, DownloadTask task) {
        this.layout = layout;
        this.taskId = taskId;
        this.task = task;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.taskId) && this.taskId.equals(this.task.getTaskId())) {
            // Button text follows this priority: while downloading it shows the progress as a
            // percent, such as 42%; once installed it shows the open-app guide and the installed
            // text; otherwise it shows the status text. The progress bar is updated in every case.
            this.layout.updateDownloadLayout(this.layout.selectedBean);
            if (this.task.isDownloading()) {
                this.layout.downloadButton.setText(this.task.getProgress() + "%");
            } else if (this.task.isInstalled()) {
                this.layout.activity.showOpenAppGuide(this.layout.downloadButton);
                this.layout.downloadButton.setText(this.task.getInstalledText());
            } else {
                this.layout.downloadButton.setText(this.task.getStatusText());
            }
            this.layout.downloadProgress.setProgress(this.task.getProgress());
        }
    }
}
