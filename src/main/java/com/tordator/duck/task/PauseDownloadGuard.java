/*
 * Click interceptor attached to TaskItemFragment2's download button by bindDownload. While the
 * fragment's download task reports that it is downloading, it logs an event, shows a two-button
 * confirmation dialog and returns true. Otherwise it returns false.
 */
package com.tordator.duck.task;

import com.ff.common.SimpleDialog;
import com.tordator.duck.hook.ClickInterceptor;

class PauseDownloadGuard implements ClickInterceptor {
  final TaskItemFragment2 fragment;

  PauseDownloadGuard(TaskItemFragment2 fragment) {
    this.fragment = fragment;
  }

  // While a download is running, asks before letting the click pause it.
  @Override
  public boolean call() {
    try {
      // Any exception, including a download task that is still null before bindDownload, is
      // swallowed and ends in false.
      if (fragment.downloadTask.isDownloading()) {
        com.ff.common.http.EventReporter.report("question_task_activity_pause_download", null);
        SimpleDialog dialog = new SimpleDialog(fragment.getActivity());
        dialog.setSubTitle("暂停下载将无法获得任务奖励");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The cancel and confirm buttons get separate listeners; the confirm one only closes the
        // dialog.
        dialog.setCancelButton("狠心拒绝", new DialogConfirmClickListener(this, dialog));
        dialog.setConfirmButton("继续赚钱", new ContinueEarnListener(this, dialog));
        dialog.show();

        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }
}
