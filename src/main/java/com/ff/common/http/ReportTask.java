/*
 * Sends one task update for the id held in the owner's reportType, and keeps the pending queue in
 * step with the result. A reply clears any queued copy, while a failed urgent report is queued
 * with type PENDING and price 0. A failed report that is not urgent is dropped.
 */
package com.ff.common.http;

import com.ff.common.PasscodeUtil;
import com.ff.common.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Sends the task update of ReportRunnable.reportType (a task id); an urgent one that fails is queued for later. */
final class ReportTask implements Runnable {
    static final int PENDING = 0;
    final ReportRunnable owner;

    ReportTask(ReportRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String taskId = owner.reportType;
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("passcode", PasscodeUtil.generate(taskId));
        // The request blocks the running thread, and a null reply stands for network, status and
        // JSON failures alike.
        JSONObject response = HttpClient.request(HttpClient.getBaseUrl() + "/api/catch/updateTask/" + UserInfo.getUserId(), params);
        if (response != null) {
            // Removing an id that is not queued does nothing.
            ReportQueue.remove(taskId);
        } else if (owner.urgent) {
            ReportQueue.save(new ReportQueue.Report(taskId, PENDING, 0));
        }
    }
}
