/*
 * Posts one task step report on whatever thread runs it. When the reply is not a success, the
 * report is queued in PendingReportStore. The result then goes to the optional callback through
 * the host handler. Queueing happens whether or not a callback is set.
 */
package com.ff.common.http;

import com.ff.common.PasscodeUtil;
import com.ff.common.dialog.PendingReportStore;
import com.ff.common.host.HostHolder;

import java.util.HashMap;
import java.util.Map;

/** Sends one task step report; a report that fails is kept in PendingReportStore for a resend. */
final class TaskReportRequest implements Runnable {
    final String taskName, extParam, stepCount, taskId;
    final TaskReporter.TaskReportCallback callback;

    TaskReportRequest(String taskName, String extParam, String stepCount, TaskReporter.TaskReportCallback callback, String taskId) {
        this.taskName = taskName;
        this.extParam = extParam;
        this.stepCount = stepCount;
        this.callback = callback;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskName);
        params.put("name", taskId);
        params.put("type", extParam);
        params.put("status", stepCount);
        params.put("passcode", PasscodeUtil.generate(taskName));
        // The report path depends on extParam and is chosen by TaskReporter.getReportPath.
        final boolean ok = HttpClient.request(TaskReporter.getReportPath(extParam), params, Object.class).isSuccess();
        if (!ok) {
            PendingReportStore.getInstance().enqueue(new PendingReportStore.PendingReport(taskName, taskId, extParam, stepCount));
        }
        // With no callback the run ends here, after any queueing.
        if (callback == null) return;
        // The callback runs on the handler's thread, not the one that made the request; ok is
        // final so the posted Runnable can read it.
        HostHolder.getHost().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess();
                else callback.onFailure();
            }
        });
    }
}
