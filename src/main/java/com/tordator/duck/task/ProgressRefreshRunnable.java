/*
 * Counterpart of DownloadProgressRunnable for TaskItemFragment: reflects one download task's state
 * on that fragment's downloadBtn and progress bar.
 */
package com.tordator.duck.task;

import android.text.TextUtils;

import com.ff.common.dialog.DownloadTask;

class ProgressRefreshRunnable implements Runnable {
  final TaskItemFragment owner;
  final DownloadTask downloadTask;

  ProgressRefreshRunnable(TaskItemFragment taskItemFragment, DownloadTask downloadTask) {
    owner = taskItemFragment;
    this.downloadTask = downloadTask;
  }

  @Override
  public void run() {
    String appPackage = owner.getTaskItem().apkname;
    // Skips reports whose apk name differs from the task item's apkname, or when apkname is empty,
    // so another app's download never changes this screen.
    if (TextUtils.isEmpty(appPackage) || !appPackage.equals(downloadTask.getApkName())) {
      return;
    }
    // Text priority is the percentage while downloading, then the finished text, then the default
    // text.
    if (downloadTask.isDownloading()) {
      owner.downloadBtn.setText(downloadTask.getProgress() + "%");
    } else if (downloadTask.isFinished()) {
      owner.downloadBtn.setText(downloadTask.getFinishedText());
    } else {
      owner.downloadBtn.setText(downloadTask.getDefaultText());
    }
    owner.downloadProgress.setProgress(downloadTask.getProgress());
  }
}
