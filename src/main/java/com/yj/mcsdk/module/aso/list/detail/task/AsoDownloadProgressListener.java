/*
 * Adapts Downloader progress callbacks to the StepListener, forwarding the percentage and
 * completed bytes with the task, state and response captured at construction. totalSize is
 * dropped, and nothing is forwarded once the install task's complete() returns false.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.download.Downloader;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

class AsoDownloadProgressListener implements Downloader.ProgressListener {
    final AppStoreInstallTask installTask;
    final StepListener stepListener;
    final Task task;
    final AppInstallTaskState stateValues;
    /**
     * These are the same objects downloadApkFile was given, so listeners receive the live response
     * that execute keeps filling in.
     */
    final TaskData response;

    AsoDownloadProgressListener(AppStoreInstallTask appStoreInstallTask, StepListener stepListener,
            Task task, AppInstallTaskState appInstallTaskState, TaskData asoTaskState) {
        this.installTask = appStoreInstallTask;
        this.stepListener = stepListener;
        this.task = task;
        this.stateValues = appInstallTaskState;
        this.response = asoTaskState;
    }

    @Override
    public void onProgress(int progress, long completedSize, long totalSize) {
        if (this.installTask.complete()) {
            this.stepListener.onProgress(this.task, this.stateValues, this.response, this.installTask.getPrefs(),
                    progress, completedSize, this.installTask.isListening());
        }
    }
}
