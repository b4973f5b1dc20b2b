/*
 * Click handler for a confirmation dialog on the screenshot CPL task details screen: it closes the
 * dialog, then starts the activity's download task through the shared DownloadManager, tagged
 * "screenshot_cpl_task".
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.dialog.DownloadManager;

class ScreenshotCplClickListener implements View.OnClickListener {
    final ScreenshotCPLTaskDetailsActivity activity;
    final AlertDialog dialog;

    ScreenshotCplClickListener(ScreenshotCPLTaskDetailsActivity activity,AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DownloadManager.getInstance().start(activity.downloadTask, "screenshot_cpl_task");
    }
}
