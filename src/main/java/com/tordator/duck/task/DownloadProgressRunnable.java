/*
 * Applies one DownloadManager progress report to TaskItemFragment2's download button and progress
 * bar; the fragment's onProgress posts it to the main handler.
 */
package com.tordator.duck.task;

import android.text.TextUtils;

import com.ff.common.dialog.DownloadTask;

class DownloadProgressRunnable implements Runnable {
  final TaskItemFragment2 fragment;
  final DownloadTask downloadTask;

  DownloadProgressRunnable(TaskItemFragment2 taskItemFragment2, DownloadTask downloadTask) {
    fragment = taskItemFragment2;
    this.downloadTask = downloadTask;
  }

  @Override
  public void run() {
    String appPackage = fragment.getTaskItem().apkname;
    // Only a report whose apk name equals this task item's non-empty apkname touches the views.
    if (TextUtils.isEmpty(appPackage) || !appPackage.equals(downloadTask.getApkName())) {
      return;
    }
    // The button shows the percentage while downloading, e.g. "45%", otherwise the task's finished
    // or default text; the bar is updated in all three cases.
    if (downloadTask.isDownloading()) {
      fragment.downloadButton.setText(downloadTask.getProgress() + "%");
    } else if (downloadTask.isFinished()) {
      fragment.downloadButton.setText(downloadTask.getFinishedText());
    } else {
      fragment.downloadButton.setText(downloadTask.getDefaultText());
    }
    fragment.downloadProgress.setProgress(downloadTask.getProgress());
  }
}
