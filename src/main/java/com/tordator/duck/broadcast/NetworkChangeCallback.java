package com.tordator.duck.broadcast;

import com.ff.common.dialog.PendingReportStore;
import com.ff.common.http.TaskReporter;

/**
 * After a successful report, the pending task leaves the queue. On failure nothing happens, so it
 * stays queued for the next resend.
 */
class NetworkChangeCallback implements TaskReporter.TaskReportCallback {

    final WifiChangeReceiver receiver;

    final PendingReportStore.PendingReport task;

    NetworkChangeCallback(WifiChangeReceiver receiver, PendingReportStore.PendingReport task) {
        this.receiver = receiver;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        PendingReportStore.getInstance().remove(task);
    }

    @Override
    public void onFailure() {

    }
}
