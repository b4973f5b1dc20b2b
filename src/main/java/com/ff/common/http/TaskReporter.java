/*
 * Runs task reports off the calling thread by submitting a TaskReportRequest to the host executor,
 * and picks the server path for a task ID.
 */
package com.ff.common.http;

import com.ff.common.host.HostHolder;

public class TaskReporter {
    public static void report(String taskName, String taskId, String extParam, String stepCount, TaskReportCallback callback) {
        HostHolder.getHost().getExecutor().execute(new TaskReportRequest(taskName, extParam, stepCount, callback, taskId));
    }

    public static String getReportPath(String taskId) {
        // The four listed task IDs use /api/task/report; any other ID, including null, uses
        // /api/task/qTaskReport.
        if ("screenshot_task".equals(taskId) || "screenshot_game_task".equals(taskId) || "investment_task".equals(taskId) || "screenshot_cpl_task".equals(taskId))
            return "/api/task/report";
        else
            return "/api/task/qTaskReport";
    }

    public interface TaskReportCallback {
        void onSuccess();

        void onFailure();
    }

    public interface TaskReportMarker {
    }
}
