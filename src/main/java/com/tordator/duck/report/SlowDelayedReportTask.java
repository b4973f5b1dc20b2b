/*
 * Runnable posted on the main handler for the long delay. When it fires, it passes itself to
 * SlowDelayedReportWorker on the app executor, mirroring DelayedReportTask.
 */
package com.tordator.duck.report;

import com.tordator.duck.application.MyApp;

final class SlowDelayedReportTask implements Runnable {

    final String taskId;
    final boolean immediate;

    SlowDelayedReportTask(String taskId, boolean immediate) {
        this.taskId = taskId;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        MyApp.getInstance().executor.execute(new SlowDelayedReportWorker(this));
    }

}
