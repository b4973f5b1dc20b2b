/*
 * Implements DownloadDialog.Action for a task fragment. prepare marks the task guide shown and
 * then takes one of two paths. A task that still needs robbing is fetched and true is returned.
 * Otherwise answer hints are refreshed, the install guide is shown when the task is not running,
 * and false is returned.
 */
package com.tordator.duck.task;

import com.ff.common.ToastUtils;
import com.ff.common.dialog.DownloadDialog;
import com.ff.common.network.NetworkUtils;
import com.tordator.duck.floatwindow.TaskLaunchGuard;
import com.tordator.duck.task_countdown.FillingTaskCountdown;
import com.tordator.duck.utils.TaskGuidePrefs;

class LaunchCallback implements DownloadDialog.Action {
    final TaskItemFragment owner;

    LaunchCallback(TaskItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onNotInstalled() {
        return false;
    }

    @Override
    public boolean onLaunch() {
        // Both branches open DownloadDialog for the owner's task; only a network type other than 2
        // also shows TaskLaunchGuard, whose button opens the task's management screen.
        if (NetworkUtils.getNetworkType() != 2) {
            TaskLaunchGuard.show("", new ManageTaskClickListener(this));
            DownloadDialog.launch(owner.getActivity(), this.owner.downloadTask, "");
        } else {
            DownloadDialog.launch(owner.getActivity(), this.owner.downloadTask, "");
        }
        // Records that the app was launched before the countdown starts. For a filling task whose
        // countdown is now running, a toast shows submitDelayTime and the submit state is updated.
        this.owner.getTaskItem().setHaveLaunchedApp(true);
        FillingTaskCountdown.startCountdown(this.owner.submitButton, this.owner.getTaskItem());
        if (this.owner.getTaskItem().isFillingTask && this.owner.submitButton != null && this.owner.submitButton.running) {
            ToastUtils.showLong("" + this.owner.getTaskItem().submitDelayTime + "");
            this.owner.updateSubmitState();
        }

        return true;
    }

    @Override
    public boolean prepare() {
        TaskGuidePrefs.markTaskGuideShown();
        if (this.owner.getTaskItem().needRob()) {
            this.owner.fetchTask();
            return true;
        }

        this.owner.refreshAnswerHints();
        if (!this.owner.isTaskRunning()) {
            this.owner.showInstallGuide();
        }

        return false;
    }
}
