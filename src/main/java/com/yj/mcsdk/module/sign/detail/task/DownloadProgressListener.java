/*
 * Forwards download progress for an AppInstallTask while that task runs. Each callback formats the
 * bytes finished as megabytes into the task's stateMap and posts the map on the
 * "SIGN_UPDATE_PROGRESS_BAR" EventBus topic. It then passes the raw counts to the step runner.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.download.Downloader;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.util.EventBus;

import java.text.DecimalFormat;

class DownloadProgressListener implements Downloader.ProgressListener {

    final AppInstallTask outerTask;
    final StepListener runner;
    final Task stepContext;
    final ApplyTaskState applyState;
    final StepData taskInfoHolder;

    DownloadProgressListener(AppInstallTask outerTask, StepListener runner, Task stepContext, ApplyTaskState applyState, StepData taskInfoHolder) {
        this.outerTask = outerTask;
        this.runner = runner;
        this.stepContext = stepContext;
        this.applyState = applyState;
        this.taskInfoHolder = taskInfoHolder;
    }

    @Override
    public void onProgress(int total, long currentFinished, long presentTotal) {
        // Progress arriving after the task has stopped is dropped, so no stale update is posted.
        if (outerTask.isRunning()) {
            // 已下载大小，单位 MB
            String d = new DecimalFormat("######0.0").format(currentFinished / (1024.0 * 1024.0));
            // The same map object is posted each time, so receivers see every key the task has put
            // in it, not just this one.
            outerTask.stateMap.put("downloaded", d);
            EventBus.getInstance().post("SIGN_UPDATE_PROGRESS_BAR", outerTask.stateMap);
            // The runner receives the raw total and finished counts, not the formatted megabyte
            // string.
            runner.onProgress(
                    stepContext,
                    applyState,
                    taskInfoHolder,
                    outerTask.getPrefs(),
                    total,
                    currentFinished,
                    outerTask.isActive()
            );
        }
    }
}
