/*
 * Holds the launch actions for a task page's download dialog. A task that needs robbing reloads
 * instead of launching. Any other task marks the owning list for refresh, opens the download
 * dialog and records that the app was launched.
 */
package com.tordator.duck.task;

import android.support.v4.app.FragmentActivity;

import com.ff.common.dialog.DownloadDialog;
import com.ff.common.network.NetworkUtils;
import com.tordator.duck.floatwindow.TaskLaunchGuard;

class TaskLaunchCallback implements DownloadDialog.Action {

    final TaskItemFragment2 fragment;

    TaskLaunchCallback(TaskItemFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean prepare() {
        // prepare and onLaunch share this check. Both return true after loadTask runs, and prepare
        // returns false otherwise.
        if (fragment.getTaskItem().needRob()) {
            fragment.loadTask();
            return true;
        }
        return false;
    }

    @Override
    public boolean onLaunch() {
        if (fragment.getTaskItem().needRob()) {
            fragment.loadTask();
            return true;
        }
        // let the sign list reload when it is resumed
        try {
            fragment.owner.autoRefresh = true;
        } catch (Exception e) {
            ;
        }

        // On any network type other than 2, the launch guard is shown first with a listener that
        // brings the task page back. Both branches then launch the same dialog.
        if (NetworkUtils.getNetworkType() != 2) {
            TaskLaunchGuard.show("", new TaskStartClickListener(this));
            FragmentActivity activity = fragment.getActivity();
            DownloadDialog.launch(activity, fragment.downloadTask, fragment.getTaskItem().type);
        } else {
            FragmentActivity activity = fragment.getActivity();
            DownloadDialog.launch(activity, fragment.downloadTask, fragment.getTaskItem().type);
        }

        fragment.getTaskItem().setHaveLaunchedApp(true);
        return true;
    }

    @Override
    public boolean onNotInstalled() {
        return false;
    }

}
