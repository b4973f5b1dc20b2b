/*
 * Takes a response carrying a task id and reports that task, chaining to
 * ClaimReportResponseHandler for the reward display.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class ClaimTaskHandler extends AdListenerAdapter {
    final GoldBoxActivity activity;

    ClaimTaskHandler(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString does not throw when task_id is absent.
        String taskId = response.optString("task_id");
        GoldBoxRequests.requestReport(taskId, new ClaimReportResponseHandler(this));
    }
}
