/*
 * Turns downloader progress callbacks into UI updates for one AppInstallAction download. Each
 * callback writes the downloaded size in megabytes into the action's shared progressInfo map and
 * posts it on the EventBus. It then forwards the raw progress to the step listener, together with
 * the action's index and count. Callbacks that arrive after the action stops are ignored.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.download.Downloader;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;

import java.text.DecimalFormat;

class DownloadProgressListener implements Downloader.ProgressListener {

    final AppInstallAction action;
    final StepListener listener;
    final Task task;
    final CpaApplyState applyState;
    final CpaInstallState downloadState;

    DownloadProgressListener(final AppInstallAction action,
                             final StepListener listener,
                             final Task task,
                             final CpaApplyState applyState,
                             final CpaInstallState downloadState) {
        this.action = action;
        this.listener = listener;
        this.task = task;
        this.applyState = applyState;
        this.downloadState = downloadState;
    }

    @Override
    public void onProgress(int progress, long bytes, long total) {
        if (!action.isRunning())
            return;
        // The pattern gives one decimal and at least one whole digit. For example, 5,767,168 bytes
        // / 1,048,576 = "5.5", and 524,288 bytes = "0.5".
        String a2 = new DecimalFormat("######0.0").format(bytes / (1024 * 1024.0));
        action.progressInfo.put("downloaded", a2);
        EventBus.getDefault().post("UPDATE_PROGRESS_BAR", action.progressInfo);
        listener.onProgress(task, applyState, downloadState, action.getActionIndex(), progress, bytes, action.getActionCount());
    }
}
