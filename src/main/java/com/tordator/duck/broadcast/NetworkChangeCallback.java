package com.tordator.duck.broadcast;

import com.ff.common.dialog.TaskQueue;
import com.ff.common.http.TaskReporter;

/**
 * After a successful report, the pending task goes back into the queue. On failure nothing
 * happens, so it is not queued again.
 */
class NetworkChangeCallback implements TaskReporter.TaskReportCallback {

    final NetworkChangeReceiver receiver;

    final TaskQueue.PendingTask task;

    NetworkChangeCallback(NetworkChangeReceiver receiver, TaskQueue.PendingTask task) {
        this.receiver = receiver;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        TaskQueue.getInstance().enqueue(task);
    }

    @Override
    public void onFailure() {

    }
}
