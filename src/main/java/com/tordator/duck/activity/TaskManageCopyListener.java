/*
 * Closes the install hint dialog and copies the download page of the task with the given code to
 * the clipboard.
 */
package com.tordator.duck.activity;

import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.dialog.DownloadManager;

class TaskManageCopyListener implements View.OnClickListener {
    final TaskManageActivity activity;
    final String code;

    TaskManageCopyListener(TaskManageActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        activity.installHintDialog.dismiss();
        // The code is the lookup key into DownloadManager's tasks.
        String downloadPage = DownloadManager.getInstance().getTask(code).getDownloadPage();
        CommonUtil.copyToClipboard(downloadPage);
    }
}
