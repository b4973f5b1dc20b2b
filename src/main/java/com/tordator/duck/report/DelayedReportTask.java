/*
 * Runnable posted on the main handler for the short delay. When it fires, it hands itself to
 * DelayedReportWorker on the app executor.
 */
package com.tordator.duck.report;

import com.tordator.duck.application.MyApp;

final class DelayedReportTask implements Runnable {

    final String taskId;

    final boolean immediate;

    DelayedReportTask(String taskId, boolean immediate) {
        this.taskId = taskId;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        MyApp.getInstance().executor.execute(new DelayedReportWorker(this));
    }

}
