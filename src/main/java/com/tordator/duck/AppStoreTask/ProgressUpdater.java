/*
 * Refreshes the download button text and progress bar from a download task, but only when that
 * task is the one the presenter currently shows.
 */
package com.tordator.duck.AppStoreTask;

import android.text.TextUtils;

import com.ff.common.dialog.DownloadTask;

class ProgressUpdater implements Runnable {
  final AppStoreTaskActivity activity;
  final DownloadTask         task;

  ProgressUpdater(AppStoreTaskActivity activity, DownloadTask task) {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void run() {
    // Only update the views for the task currently shown
    String now = activity.taskPresenter.getCurrentTaskId();
    // isEmpty also guards a null id before equals is called.
    if (!TextUtils.isEmpty(now) && now.equals(task.getTaskId())) {
      // For example, a task downloading at 42 shows 42%, a waiting one its waiting text, any other
      // state its default text.
      if (task.isDownloading()) {
        activity.downloadButton.setText(task.getProgress() + "%");
      } else if (task.isWaiting()) {
        activity.downloadButton.setText(task.getWaitingText());
      } else {
        activity.downloadButton.setText(task.getDefaultText());
      }
      // The bar is updated in every state, not only while downloading.
      activity.downloadProgress.setProgress(task.getProgress());
    }
  }
}
