/*
 * Runs SubmitTaskDoneTask synchronously on the thread running this worker, with the task id and
 * immediate flag read from its SlowDelayedReportTask owner at run time.
 */
package com.tordator.duck.report;

/**
 * Runs on the executor once the 20 s delay is over and reports the task as done.
 */
final class SlowDelayedReportWorker implements Runnable {

    final SlowDelayedReportTask owner;

    SlowDelayedReportWorker(SlowDelayedReportTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new SubmitTaskDoneTask(owner.taskId, owner.immediate).run();
    }
}
