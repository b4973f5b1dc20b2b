/*
 * Posts the task id and its passcode to the update endpoint for the current user, then moves the
 * task to its next stored state.
 */
package com.tordator.duck.report;

import com.ff.common.PasscodeUtil;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tells the server a started task is running. On success the task waits the long delay before it
 * is reported done; without a response a first attempt is stored as DONE for a later resend.
 */
final class SubmitTaskUpdateTask implements Runnable {

    final String taskId;
    final boolean immediate;

    SubmitTaskUpdateTask(String taskId, boolean immediate) {
        this.taskId = taskId;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("task_id", taskId);
            params.put("passcode", PasscodeUtil.generate(taskId));
            JSONObject response = HttpClient.request(HttpClient.getBaseUrl() + "/api/catch/updateTask/"
                    + UserInfo.getUserId(), params);
            if (response != null) {
                // Any response first clears the old record. Only a "200" code then stores
                // UPDATE_DELAY and schedules the long delay with immediate true, so a non-200
                // answer leaves no record.
                TaskReporter.removeRecord(taskId, TaskReporter.defaultCallback);
                if ("200".equals(response.optString("code"))) {
                    TaskReporter.saveRecord(new TaskReporter.TaskRecord(taskId, TaskReporter.UPDATE_DELAY, 0),
                            TaskReporter.defaultCallback);
                    TaskReporter.scheduleLongDelay(taskId, true);
                }
            } else if (immediate) {
                TaskReporter.saveRecord(new TaskReporter.TaskRecord(taskId, TaskReporter.DONE, 0),
                        TaskReporter.defaultCallback);
            }
        } catch (Exception e) {
            // Exceptions are only printed; nothing is retried here.
            e.printStackTrace();
        }
    }
}
