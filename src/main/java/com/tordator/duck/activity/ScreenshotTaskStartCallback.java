/*
 * Supplies the download dialog's actions for a screenshot task. On launch it decides whether to
 * start the top-task service, load the task bundle, report the task or refuse with a toast.
 */
package com.tordator.duck.activity;

import com.ff.common.dialog.DownloadDialog;
import com.tordator.duck.model.ScreenshotTaskBean;

class ScreenshotTaskStartCallback implements DownloadDialog.Action{

    final ScreenshotTaskDetailsActivity activity;
    final ScreenshotTaskBean task;

    ScreenshotTaskStartCallback(ScreenshotTaskDetailsActivity activity, ScreenshotTaskBean task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public boolean onLaunch() {
        if (task.isOpenAPPOperation()){
            // Open-app tasks already in the going status go straight to launchTopTaskService;
            // other open-app tasks load the task bundle first.
            if (task.isGoingStatus()){
                activity.launchTopTaskService(task);
            } else {
                activity.presenter.loadTaskBundle(task);
            }
        } else {
            // This branch checks the presenter's current model task, while loadTaskBundle still
            // receives the task given to the constructor.
            if (activity.presenter.model.task.isFromMine()){
                if (activity.presenter.model.task.needRob()){
                    activity.presenter.loadTaskBundle(task);
                } else {
                    activity.reportTask();
                }
            } else {
                // When isFromMine() is false the user only gets a toast; onLaunch returns true on
                // every path.
                activity.showToast("您之前已通过其他平台安装此应用，无法开始任务");
            }
        }
        return true;
    }

    @Override
    public boolean onNotInstalled() {
        return false;
    }

    @Override
    public boolean prepare() {
        // Returns true only when needRob() holds and loadTaskBundle has been called; otherwise it
        // returns false and loads nothing.
        if (task.needRob()){
            activity.presenter.loadTaskBundle(task);
            return true;
        } else {
            return false;
        }
    }
}
