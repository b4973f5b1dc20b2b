/*
 * Runs SubmitTaskUpdateTask synchronously on the thread running this worker, with the task id and
 * immediate flag read from its owner at run time.
 */
package com.tordator.duck.report;

/**
 * Runs on the executor once the 5 s delay is over and sends the task update.
 */
final class DelayedReportWorker implements Runnable {

    final DelayedReportTask owner;

    DelayedReportWorker(DelayedReportTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new SubmitTaskUpdateTask(owner.taskId, owner.immediate).run();
    }
}
