/*
 * Posts the task id and a passcode generated from it to the finish endpoint for the current user,
 * then updates TaskReporter's stored records. Any response, whatever its code, removes the task's
 * record. Only a missing response keeps it, and only the immediate attempt stores a REWARD record
 * and shows a toast.
 */
package com.tordator.duck.report;

import com.ff.common.PasscodeUtil;
import com.ff.common.ToastUtils;
import com.ff.common.http.HttpClient;
import com.ff.common.model.UserInfo;
import com.ff.common.notification.NotificationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reports a task as done; a 200 answer carries the reward price, which is shown as a notification.
 * Without a response a first attempt is stored as REWARD for a later resend.
 */
final class SubmitTaskDoneTask implements Runnable {

    final String taskId;
    final boolean immediate;

    SubmitTaskDoneTask(String taskId, boolean immediate) {
        this.taskId = taskId;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("task_id", taskId);
            params.put("passcode", PasscodeUtil.generate(taskId));
            JSONObject response = HttpClient.request(HttpClient.getBaseUrl() + "/api/catch/finishTask/"
                    + UserInfo.getUserId(), params);
            if (response != null) {
                // Both a "200" code and a price field are needed; the price is passed on in its
                // string form.
                if ("200".equals(response.optString("code")) && response.has("price")) {
                    NotificationUtil.showNotificationIfValid(response.opt("price").toString());
                }
                // Runs for any non-null response, so an error code also clears the stored record.
                TaskReporter.removeRecord(taskId, TaskReporter.defaultCallback);
            } else if (immediate) {
                TaskReporter.saveRecord(new TaskReporter.TaskRecord(taskId, TaskReporter.REWARD, 0),
                        TaskReporter.defaultCallback);
                ToastUtils.show("网络异常，奖励稍后发放");
            }
        } catch (Exception e) {
            // Any exception from the request, parsing or callbacks is only printed.
            e.printStackTrace();
        }
    }
}
