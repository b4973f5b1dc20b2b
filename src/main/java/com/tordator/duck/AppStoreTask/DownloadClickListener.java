/*
 * Confirm handler of the not-installed dialog: closes the dialog, then starts the activity's
 * download task through the shared DownloadManager instance.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.dialog.DownloadManager;

class DownloadClickListener implements View.OnClickListener {
  final AppStoreTaskHandler handler;
  final AlertDialog         dialog;

  DownloadClickListener(AppStoreTaskHandler handler, AlertDialog dialog) {
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // The second argument is passed as an empty string.
    DownloadManager.getInstance().start(handler.activity.downloadTask, "");
  }
}
