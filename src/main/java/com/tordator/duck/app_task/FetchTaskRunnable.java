/*
 * Fetches the dialog task for taskKey synchronously inside run. It then posts the response,
 * wrapped in a TaskDialogRunnable that also keeps this runnable, to the host handler, so the
 * response is handled on that handler's thread.
 */
package com.tordator.duck.app_task;

import android.app.Activity;

import com.ff.common.host.HostHolder;
import com.ff.common.http.ApiResponse;

final class FetchTaskRunnable implements Runnable {
    final Activity activity;
    final String taskKey;
    final boolean forceLoad;

    FetchTaskRunnable(String taskKey, Activity activity, boolean forceLoad) {
        this.taskKey = taskKey;
        this.activity = activity;
        this.forceLoad = forceLoad;
    }

    @Override
    public void run() {
        ApiResponse response = AppTasksRepository.fetchDialogTask(taskKey);
        HostHolder.getHost().getHandler().post(new TaskDialogRunnable(this, response));
    }
}
