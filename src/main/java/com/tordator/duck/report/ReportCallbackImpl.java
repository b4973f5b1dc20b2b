/*
 * Default ReportCallback; it mirrors each saved or removed record in TaskReporter's in-memory
 * pending set.
 */
package com.tordator.duck.report;

final class ReportCallbackImpl implements TaskReporter.ReportCallback {
    @Override
    public void add(TaskReporter.TaskRecord record) {
        TaskReporter.pendingRecords.add(record);
    }

    @Override
    public void remove(TaskReporter.TaskRecord record) {
        TaskReporter.pendingRecords.remove(record);
    }
}
