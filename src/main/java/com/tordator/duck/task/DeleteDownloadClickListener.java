/*
 * Closes the install guide, then deletes the downloaded file, but only when the owner's task
 * reports completed and a file exists at its save path. Anything thrown, including a missing task,
 * is ignored.
 */
package com.tordator.duck.task;

import android.view.View;

import com.ff.common.CommonUtil;

import java.io.File;

class DeleteDownloadClickListener implements View.OnClickListener {
    final TaskItemFragment owner;

    DeleteDownloadClickListener(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissInstallGuide();
        try {
            if (owner.downloadTask.isCompleted() && new File(owner.downloadTask.getSavePath()).exists()) {
                CommonUtil.deleteFile(owner.downloadTask.getSavePath());
            }
        } catch (Exception ex) {

        }
    }
}
