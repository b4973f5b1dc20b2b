/*
 * Closes the dialog, clears the owner's selected answers and asks CommonUtil to install the task's
 * apk by its name. When the network type is anything other than 2, it also shows TaskLaunchGuard
 * with a TaskManageClickListener that reopens the task's management screen.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.view.View;

import com.ff.common.CommonUtil;
import com.tordator.duck.floatwindow.TaskLaunchGuard;
import com.ff.common.network.NetworkUtils;

class DownloadClickListener implements View.OnClickListener {
    final TaskItemFragment owner;
    final AlertDialog dialog;

    DownloadClickListener(TaskItemFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.clearSelectedAnswers();
        CommonUtil.installApk(owner.getActivity(),
                owner.getTaskItem().apkname);
        if (NetworkUtils.getNetworkType() != 2) {
            TaskLaunchGuard.show("", new TaskManageClickListener(DownloadClickListener.this));
        }
    }
}
