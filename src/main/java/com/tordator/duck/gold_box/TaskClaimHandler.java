/*
 * Reports the task whose id comes in the response and hands the report result to
 * ClaimResultCallback for display.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class TaskClaimHandler extends AdListenerAdapter {
    final GoldBoxActivity activity;

    TaskClaimHandler(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        String taskId = response.optString("task_id");
        GoldBoxRequests.requestReport(taskId, new ClaimResultCallback(this));
    }
}
