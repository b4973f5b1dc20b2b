/*
 * Download-dialog hooks for a ScreenshotGameSubtaskItemLayout. Each hook decides from the layout's
 * download task, task bean and selected bean what happens at that step, and returns a boolean to
 * DownloadDialog.
 */
package com.tordator.duck.customerview;

import com.ff.common.ToastUtils;
import com.ff.common.dialog.DownloadDialog;

class SubtaskActionCallback implements DownloadDialog.Action {
    final ScreenshotGameSubtaskItemLayout layout;

    SubtaskActionCallback(ScreenshotGameSubtaskItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onNotInstalled() {
        return false;
    }

    @Override
    public boolean prepare() {
        // App already installed from elsewhere and the task is not the user's own
        if (this.layout.downloadTask.isInstalled() && !this.layout.taskBean.isFromMine() && !this.layout.selectedBean.isReuploadStatus()) {
            ToastUtils.showLong("您之前已通过其他平台安装此应用，无法开始任务");
            return true;
        }
        // Otherwise a bean that needs a rob is sent to presenter action 0. False comes back only
        // when neither check applies.
        if (this.layout.getSelectedBean().needRob()) {
            this.layout.activity.presenter.performAction(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLaunch() {
        // onLaunch always returns true. For the user's own task it runs presenter action 1 when a
        // rob is needed, or else reports the launch; for any other task it only shows the toast.
        if (this.layout.taskBean.isFromMine()) {
            if (this.layout.getSelectedBean().needRob()) {
                this.layout.activity.presenter.performAction(1);
            }else {
                this.layout.activity.reportAppLaunched();
            }
        }
        else {
            ToastUtils.showLong("您之前已通过其他平台安装此应用，无法开始任务");
        }
        return true;
    }
}
