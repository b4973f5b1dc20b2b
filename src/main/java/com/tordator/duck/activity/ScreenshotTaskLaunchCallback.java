/*
 * DownloadDialog.Action for one screenshot task. Each hook returns true after handling the case
 * itself and false otherwise.
 */
package com.tordator.duck.activity;

import com.ff.common.ToastUtils;
import com.ff.common.dialog.DownloadDialog;
import com.ff.common.http.TaskReporter;
import com.tordator.duck.model.ScreenshotTaskBean;

class ScreenshotTaskLaunchCallback implements DownloadDialog.Action{
    final ScreenshotCPLTaskDetailsActivity activity;
    final ScreenshotTaskBean task;

    ScreenshotTaskLaunchCallback(ScreenshotCPLTaskDetailsActivity activity, ScreenshotTaskBean task){
        this.activity = activity;
        this.task = task;
    }

    @Override
    public boolean onNotInstalled() {
        // Only a task marked uninstalled gets the redownload dialog.
        if (task.uninstalled){
            activity.showRedownloadDialog(task);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLaunch() {
        // When isFromMine is false, the launch is refused with a toast saying the app was
        // installed through another platform. Otherwise the launch is reported at stage "3" and
        // recorded on the task before false is returned.
        if(!task.isFromMine()){
            ToastUtils.showLong("您之前已通过其他平台安装此应用，无法开始任务");
            return true;
        }
        TaskReporter.report(task.task_id, task.app_name, "screenshot_cpl_task", "3", null);
        task.setHaveLaunchedApp(true);
        return false;
    }

    @Override
    public boolean prepare() {
        // When needRob is true, activity.loadData is called and true is returned instead of
        // proceeding.
        if(task.needRob()){
            activity.loadData();
            return true;
        }
        return false;
    }
}
