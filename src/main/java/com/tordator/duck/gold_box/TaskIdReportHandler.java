/*
 * Reads task_id from a response and reports that task; ReportTaskResponseHandler then shows the
 * reward through this handler's activity.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.AdListenerAdapter;

import org.json.JSONObject;

class TaskIdReportHandler extends AdListenerAdapter {
    final GoldBoxActivity activity;

    TaskIdReportHandler(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        String taskId = response.optString("task_id");
        GoldBoxRequests.requestReport(taskId, new ReportTaskResponseHandler(this));
    }
}
