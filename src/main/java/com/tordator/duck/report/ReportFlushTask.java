/*
 * Replays every pending record according to its type. Pending and update-delay records are
 * rescheduled at the short and long delays, done and reward records are resubmitted, and
 * reward-slide records resend their price.
 */
package com.tordator.duck.report;

final class ReportFlushTask implements Runnable {

    @Override
    public void run() {
        for (TaskReporter.TaskRecord record : TaskReporter.pendingRecords) {
            switch (record.type) {
                // Every replay passes immediate = false. For a reward slide this means a failed
                // retry does not save the record again or show the toast again.
                case TaskReporter.PENDING:
                    TaskReporter.scheduleShortDelay(record.id, false);
                    break;
                case TaskReporter.UPDATE_DELAY:
                    TaskReporter.scheduleLongDelay(record.id, false);
                    break;
                case TaskReporter.DONE:
                    TaskReporter.submitTaskUpdate(record.id, false);
                    break;
                case TaskReporter.REWARD:
                    TaskReporter.submitTaskDone(record.id, false);
                    break;
                case TaskReporter.REWARD_SLIDE:
                    TaskReporter.submitRewardSlide(record.price, false);
                    break;
            }
        }
    }

}
